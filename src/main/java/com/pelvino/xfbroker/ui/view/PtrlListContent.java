package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.widget.ListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.pelvino.xfbroker.R;

/**
 * A pull-to-refresh paged list: pulling reloads page 1, reaching the end asks for the page after
 * the last one loaded, until loadComplete(cp, pc) says there is none. An empty list shows the
 * hint.
 */
public abstract class PtrlListContent extends PtrBaseContent {
    private final ListView mListView;
    private final LoadMoreContainer mContainer;
    private int mCurrentPage = 1;

    public PtrlListContent(Context context) {
        super(context);
        mListView = (ListView) mView.findViewById(R.id.list_view);
        mContainer = (LoadMoreContainer) mView.findViewById(R.id.load_more_container);
        mContainer.setLoadMoreUIHandler(new LoadMoreFooterView(context));
        mContainer.setLoadMoreHandler(new LoadMoreHandler() {
            public void onLoadMore(LoadMoreContainer container) {
                getPage(mCurrentPage + 1, false);
            }
        });
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadInitialPage(true, false);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ptr_list_content;
    }

    public ListView getListView() {
        return mListView;
    }

    /** Page cp of pc is in: the list waits for the next page while there is one. */
    public void loadComplete(int cp, int pc) {
        mCurrentPage = cp;
        loadComplete();
        int count = mListView.getCount() - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount();
        mContainer.loadMoreFinish(count == 0, cp < pc, count);
        if (count == 0) {
            showHint();
        }
    }
}
