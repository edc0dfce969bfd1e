/*
 * The badge is a styled TextView that starts hidden. The first show() moves the target into a new
 * FrameLayout at the target's old index, using the target's old layout params. It then adds the
 * badge on top at the set gravity and margins.
 */
package com.pelvino.xfbroker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

/** A count badge over a view: shown wraps the target in a frame and lays the badge on it. */
public class BadgeView extends TextView {
    private final View mTarget;
    private int mGravity = Gravity.RIGHT | Gravity.TOP;
    /**
     * Left, top, right and bottom in pixels, read only when the frame is first built.
     */
    private final int[] mMargins = new int[4];

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        setTextColor(Color.WHITE);
        setTextSize(11);
        setPadding(12, 2, 12, 2);
        setBackgroundResource(R.color.dialog_error);
        setVisibility(GONE);
    }

    public void setBadgeGravity(int gravity) {
        mGravity = gravity;
    }

    public void setBadgeMargins(int left, int top, int right, int bottom) {
        mMargins[0] = left;
        mMargins[1] = top;
        mMargins[2] = right;
        mMargins[3] = bottom;
    }

    public void show() {
        // Only the first call builds the frame, so gravity and margins set after it do not move
        // the badge; the target must already have a ViewGroup parent.
        if (getParent() == null) {
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            int index = parent.indexOfChild(mTarget);
            ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
            parent.removeView(mTarget);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(mTarget);
            // Giving the frame the target's params keeps the target's place and size in the
            // parent's layout.
            parent.addView(frame, index, lp);
            FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(-2, -2, mGravity);
            blp.setMargins(mMargins[0], mMargins[1], mMargins[2], mMargins[3]);
            frame.addView(this, blp);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
