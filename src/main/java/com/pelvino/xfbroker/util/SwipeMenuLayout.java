package com.pelvino.xfbroker.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import in.srain.cube.util.LocalDisplay;

/**
 * A row whose second child is a menu: swiping the row left shows the menu, swiping right or
 * quickClose() hides it again.
 */
public class SwipeMenuLayout extends LinearLayout {
    private float mDownX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > LocalDisplay.dp2px(30)) {
                getChildAt(1).setVisibility(dx < 0 ? VISIBLE : GONE);
                return true;
            }
        }
        return false;
    }

    /** No child takes the row's first touch, so the row takes the gesture itself and sees its moves. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        return true;
    }

    public void quickClose() {
        getChildAt(1).setVisibility(GONE);
    }
}
