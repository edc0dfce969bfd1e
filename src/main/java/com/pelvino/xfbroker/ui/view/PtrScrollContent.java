/*
 * Puts a caller's layout into a pull-to-refresh frame: the given layout is inflated into the
 * scroll view of ptr_scroll_content, and a pull restarts loading from the first page. The class is
 * abstract, so a subclass completes it.
 */
package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.pelvino.xfbroker.R;

/**
 * A pull-to-refresh page: the given layout in a scroll view; pulling reloads page 1.
 */
public abstract class PtrScrollContent extends PtrBaseContent {
    private final ScrollView mScrollView;

    public PtrScrollContent(Context context, int layoutResId) {
        super(context);
        // sv_content is looked up in the layout named by getLayoutResId below, so that layout must
        // contain it.
        mScrollView = (ScrollView) mView.findViewById(R.id.sv_content);
        LayoutInflater.from(context).inflate(layoutResId, mScrollView);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadInitialPage(true, false);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ptr_scroll_content;
    }

    public ScrollView getmScrollView() {
        return mScrollView;
    }

    public void setBackgroundResource(int resId) {
        mView.setBackgroundResource(resId);
    }
}
