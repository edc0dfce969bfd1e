// Stand-in for cube-sdk's load-more views (the one version served, 1.0.44, has no onLoadError and a
// three-argument onLoadFinish where the app's footer implements four): a ListView holder
// that asks its LoadMoreHandler for the next page when the list is scrolled to its end.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer, AbsListView.OnScrollListener {
    private ListView mListView;
    private LoadMoreUIHandler mUIHandler;
    private LoadMoreHandler mHandler;
    private boolean mLoading;
    private boolean mHasMore;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = (ListView) getChildAt(0);
        mListView.setOnScrollListener(this);
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUIHandler = handler;
        mListView.addFooterView((View) handler, null, false);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    public void loadMoreFinish(boolean empty, boolean hasMore, int count) {
        mLoading = false;
        mHasMore = hasMore;
        if (mUIHandler != null) {
            mUIHandler.onLoadFinish(this, empty, hasMore, count);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (mHasMore && !mLoading && total > 0 && first + visible >= total && mHandler != null) {
            mLoading = true;
            if (mUIHandler != null) {
                mUIHandler.onLoading(this);
            }
            mHandler.onLoadMore(this);
        }
    }
}
