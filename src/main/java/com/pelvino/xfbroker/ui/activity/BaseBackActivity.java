/*
 * Builds every back-titled screen in one fixed order inside onCreate. The title bar layout from
 * getTitlebarResId() goes into its holder, its optional left and right buttons are wired to
 * onLeftButtonClick and onRightButtonClick, and the title view is found; only then is the content
 * added and initView() run. Subclasses shape the screen by overriding these hooks. The order
 * matters: mTvTitle must be set before setTitle reaches onTitleChanged, and initView sees a
 * finished content view.
 */
package com.pelvino.xfbroker.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

/**
 * A screen with a title bar (back button, title, right button) over its content. The content is
 * getContentView(), or else the layout getContentResId(); initView() runs once both are in place.
 */
public class BaseBackActivity extends FragmentActivity {
    protected View mTitlebarHolder;
    protected View mBtnLeft;
    protected View mBtnRight;
    protected TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        ViewGroup titlebar = (ViewGroup) findViewById(R.id.titlebar_holder);
        LayoutInflater.from(this).inflate(getTitlebarResId(), titlebar);
        mTitlebarHolder = titlebar;
        // A custom title bar may leave out either button or the title view; each lookup can then
        // give null, which the checks below allow for.
        mBtnLeft = titlebar.findViewById(R.id.btn_titlebar_left);
        mBtnRight = titlebar.findViewById(R.id.btn_titlebar_right);
        mTvTitle = (TextView) titlebar.findViewById(R.id.tv_title);
        if (mBtnLeft != null) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onLeftButtonClick();
                }
            });
        }
        if (mBtnRight != null) {
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onRightButtonClick();
                }
            });
        }
        // Zero means no title resource; a subclass may still call setTitle later, for example in
        // initView, and onTitleChanged puts that text into mTvTitle.
        if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        ViewGroup content = (ViewGroup) findViewById(R.id.content_holder);
        View view = getContentView();
        if (view != null) {
            // -1 is MATCH_PARENT on both sides, so a content view built in code fills the holder.
            content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        } else if (getContentResId() != 0) {
            LayoutInflater.from(this).inflate(getContentResId(), content);
        }
        initView();
    }

    /** Android passes the title on once more after onCreate: a title that the screen has shown stays. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Read before super runs so the text set during onCreate can be put back afterwards; an
        // empty or missing text lets whatever super passes on stand.
        CharSequence shown = mTvTitle == null ? null : mTvTitle.getText();
        super.onPostCreate(savedInstanceState);
        if (shown != null && shown.length() > 0) {
            mTvTitle.setText(shown);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    protected int getTitlebarResId() {
        return R.layout.titlebar_default;
    }

    protected int getTitleResId() {
        return 0;
    }

    protected int getContentResId() {
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    protected void initView() {
    }

    protected void onLeftButtonClick() {
        // By default the left button closes the screen.
        finish();
    }

    protected void onRightButtonClick() {
    }

    public boolean isDestroy() {
        // True from the moment finish() is called, not only after destruction, so late callbacks
        // can test it before touching views.
        return isFinishing() || isDestroyed();
    }
}
