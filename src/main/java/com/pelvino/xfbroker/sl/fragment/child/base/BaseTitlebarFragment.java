/*
 * Builds a page from the base_back_activity layout. A subclass that returns a layout id gets a
 * title bar inflated into titlebar_holder, and its content view is placed full-size in
 * content_holder. Subclasses override the four hooks. initView runs last, after both parts are in
 * place, so it can use mBtnLeft, mBtnRight and mTvTitle.
 */
package com.pelvino.xfbroker.sl.fragment.child.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

/**
 * A fragment with an optional title bar (getTitlebarResId) over getContentView(); initView() runs
 * once both are in place.
 */
public class BaseTitlebarFragment extends Fragment {
    /**
     * These three stay null when getTitlebarResId returns 0, or when the title bar layout lacks
     * the matching id.
     */
    protected View mBtnLeft;
    protected View mBtnRight;
    protected TextView mTvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.base_back_activity, container, false);
        ViewGroup titlebar = (ViewGroup) root.findViewById(R.id.titlebar_holder);
        if (getTitlebarResId() != 0) {
            // Inflated with the holder as parent, so it is attached there, and the lookups below
            // search only the title bar.
            inflater.inflate(getTitlebarResId(), titlebar);
            mBtnLeft = titlebar.findViewById(R.id.btn_titlebar_left);
            mBtnRight = titlebar.findViewById(R.id.btn_titlebar_right);
            mTvTitle = (TextView) titlebar.findViewById(R.id.tv_title);
            // Only a title bar that has a right button gets a click handler; the left button is
            // exposed but given no listener here.
            if (mBtnRight != null) {
                mBtnRight.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        onRightButtonClick();
                    }
                });
            }
        }
        View content = getContentView();
        // A null content view leaves content_holder empty. Otherwise the view fills the holder,
        // since -1 is MATCH_PARENT in both directions.
        if (content != null) {
            ((ViewGroup) root.findViewById(R.id.content_holder)).addView(content, new ViewGroup.LayoutParams(-1, -1));
        }
        initView();
        return root;
    }

    protected int getTitlebarResId() {
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    protected void initView() {
    }

    protected void onRightButtonClick() {
    }
}
