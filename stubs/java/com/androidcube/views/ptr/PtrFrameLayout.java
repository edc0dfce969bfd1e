// Stand-in for the androidcube pull-to-refresh library (not served by any registry): a frame that
// starts its PtrHandler's refresh when its content, scrolled to the top, is pulled down.
package com.androidcube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.androidcube.util.LocalDisplay;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler mHandler;
    private boolean mRefreshing;
    private boolean mDisableHorizontal;
    private float mDownX, mDownY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableHorizontal = disable;
    }

    public void setLoadingMinTime(int time) {
    }

    public void autoRefresh() {
        if (!mRefreshing && mHandler != null) {
            mRefreshing = true;
            mHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - mDownX), dy = ev.getY() - mDownY;
            View content = getChildAt(0);
            boolean atTop = content == null || !content.canScrollVertically(-1);
            if (atTop && dy > LocalDisplay.dp2px(60) && !(mDisableHorizontal && dx > dy)) {
                autoRefresh();
            }
        }
        return false;
    }
}
