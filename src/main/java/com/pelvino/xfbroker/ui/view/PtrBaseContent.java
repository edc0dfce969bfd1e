/*
 * Base for a pull-to-refresh section. Subclasses supply the layout and page loading, and this
 * class drives the refresh frame and a two-child switcher: child 0 is a loading/hint panel and
 * child 1 is the content. Callers start with loadInitialPage, which calls getPage(1, ...), or
 * autoRefresh. The subclass then calls loadComplete to end the refresh and show content, or
 * showHint to show a message in its place.
 */
package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import in.srain.cube.views.ptr.PtrFrameLayout;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.UiHelper;

public abstract class PtrBaseContent {
    protected Context mContext;
    protected PtrFrameLayout mPtrFrameLayout;
    protected View mView;
    private ViewSwitcher mVsContent;
    private ProgressBar mPbLoading;
    private TextView mTvLoading;
    private TextView mTvHint;
    private boolean mRefreshNeedNetwork = true;
    /**
     * Whether the last initial load actually ran as a refresh, after any offline downgrade.
     */
    protected boolean mRefreshed = false;
    /**
     * Drawable resource placed above the hint text on the next showHint; -1 or any non-positive id
     * means none.
     */
    int DrawableTopresid=-1;

    public PtrBaseContent(Context context) {
        mContext = context;
        // getLayoutResId is called from this constructor before subclass fields are initialised,
        // so it must not depend on them. The layout must contain ptr_frame, vs_content,
        // pb_loading, tv_loading and tv_hint.
        mView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
        mPtrFrameLayout = (PtrFrameLayout) mView.findViewById(R.id.ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(0);
        mVsContent = (ViewSwitcher) mView.findViewById(R.id.vs_content);
        mPbLoading = (ProgressBar) mView.findViewById(R.id.pb_loading);
        mTvLoading = (TextView) mView.findViewById(R.id.tv_loading);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
        showContent();
    }

    public View getView() {
        return mView;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // Counts a network that is still connecting as available; no active network gives
            // false.
            return info.isConnectedOrConnecting();
        }
        return false;
    }

    protected boolean checkNetwork() {
        boolean isAvailable = isNetworkConnected();
        if (!isAvailable) {
            UiHelper.showToast(mContext, "Getting the data, please wait a moment...");
        }
        return isAvailable;
    }

    public void autoRefresh() {
        // Posting defers the refresh to the frame's message queue, so calling this right after
        // construction waits until the view can run it.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

    public void loadInitialPage(boolean isRefresh) {
        loadInitialPage(isRefresh, true);
    }

    public void loadInitialPage(boolean isRefresh, boolean showLoading) {
        loadInitialPage(isRefresh, showLoading, null);
    }

    public void loadInitialPage(boolean isRefresh, boolean showLoading, String loadingText) {
        // Offline while mRefreshNeedNetwork is set, checkNetwork shows a toast and the request is
        // downgraded, so getPage(1, false) runs instead of a refresh.
        if (isRefresh && mRefreshNeedNetwork && !checkNetwork()) {
            isRefresh = false;
        }
        mRefreshed = isRefresh;
        if (showLoading) {
            showLoading(loadingText);
        }
        getPage(1, isRefresh);
    }

    public void loadComplete() {
        mPtrFrameLayout.refreshComplete();
        showContent();
    }

    public boolean isRefreshNeedNetwork() {
        return mRefreshNeedNetwork;
    }

    public void setRefreshNeedNetwork(boolean refreshNeedNetwork) {
        this.mRefreshNeedNetwork = refreshNeedNetwork;
    }

    public void setHint(String hint) {
        mTvHint.setText(hint);
        mTvHint.setVisibility(View.VISIBLE);
    }
    /**
     * Unlike setHint(String), this changes only the text and leaves the hint's visibility as it
     * is.
     */
    public void setHint(int hintId) {
        mTvHint.setText(hintId);
    }
    public void setHintdrawtop(int hintId) {
        DrawableTopresid=hintId;
    }
    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
        mTvLoading.setVisibility(View.VISIBLE);
        mTvHint.setVisibility(View.GONE);
        mVsContent.setDisplayedChild(0);
    }

    public void showLoading(String loadingText) {
        if (loadingText != null && loadingText.length() > 0) {
            mTvLoading.setText(loadingText);
        }
        showLoading();
    }

    public void showLoading(int loadingTextId) {
        // Non-positive ids keep the previous loading text, as null or empty text does in the
        // String overload.
        if (loadingTextId > 0) {
            mTvLoading.setText(loadingTextId);
        }
        showLoading();
    }

    public void showHint() {

        // Applied only for a positive id; setting a non-positive id later leaves any drawable
        // applied earlier in place, since nothing here clears it.
        if (DrawableTopresid>0){
            Drawable img = mTvHint.getContext().getResources().getDrawable(DrawableTopresid);
            mTvHint.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        }

        mPbLoading.setVisibility(View.GONE);
        mTvLoading.setVisibility(View.GONE);
        mTvHint.setVisibility(View.VISIBLE);
        mVsContent.setDisplayedChild(0);
    }

    public void showHint(String hint) {
        mTvHint.setText(hint);
        showHint();
    }

    public void showHint(int hintId) {
        mTvHint.setText(hintId);
        showHint();
    }

    public void showContent() {
        mVsContent.setDisplayedChild(1);
    }

    protected abstract int getLayoutResId();

    protected abstract void getPage(int page, boolean isRefresh);
}
