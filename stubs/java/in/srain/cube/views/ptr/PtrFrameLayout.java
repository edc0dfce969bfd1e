// Stand-in for ultra-ptr's pull-to-refresh frame. The served ultra-ptr 1.0.11 pulls only with a header,
// whose scroll re-posts itself at the same instant until it ends, which it never does on a host whose
// clock stands still while its looper runs (Robolectric). This frame starts its PtrHandler's refresh
// when its content, scrolled to the top, is pulled down.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.srain.cube.util.LocalDisplay;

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
            if (!canScrollUp(this) && dy > LocalDisplay.dp2px(60) && !(mDisableHorizontal && dx > dy)) {
                autoRefresh();
            }
        }
        return false;
    }

    private static boolean canScrollUp(View v) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
