/*
 * A form row inflated from xb_template_row into this LinearLayout itself; the subclasses only
 * choose editable, unit and required. The text view and the edit field both exist and receive the
 * same content, and exactly one of them is visible. getContent reads the visible one, and getTitle
 * and isRequired let a form check required rows by name.
 */
package com.pelvino.xfbroker.sl.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.xfbroker.R;

/**
 * A form row: title, then the value as text or as an edit field, then its unit. A required row
 * (marked *) must not be left empty.
 */
public class XbTemplateView extends LinearLayout {
    private final String mTitleText;
    private final boolean mRequired;
    private final TextView mText;
    private final EditText mEdit;

    protected XbTemplateView(Context context, String title, String content, String unit, boolean editable, boolean required) {
        super(context);
        mTitleText = title;
        mRequired = required;
        LayoutInflater.from(context).inflate(R.layout.xb_template_row, this);
        ((TextView) findViewById(R.id.tv_template_title)).setText(required ? "*" + title : title);
        mText = (TextView) findViewById(R.id.tv_template_content);
        mEdit = (EditText) findViewById(R.id.ed_template_content);
        mText.setVisibility(editable ? GONE : VISIBLE);
        mEdit.setVisibility(editable ? VISIBLE : GONE);
        TextView tvUnit = (TextView) findViewById(R.id.tv_template_unit);
        tvUnit.setText(unit);
        // An empty unit string leaves the unit view visible but blank; only null hides it.
        tvUnit.setVisibility(unit == null ? GONE : VISIBLE);
        setContent(content);
    }

    /** Left and right margins in dp. */
    public void setTemplateMargins(int left, int right) {
        // Both dp values are converted to pixels and applied as padding, and the current top and
        // bottom padding are kept.
        setPadding(LocalDisplay.dp2px(left), getPaddingTop(), LocalDisplay.dp2px(right), getPaddingBottom());
    }

    public View getView() {
        return this;
    }

    public String getContent() {
        // The result is trimmed, so a row holding only spaces reads as an empty string.
        return (mEdit.getVisibility() == VISIBLE ? mEdit.getText() : mText.getText()).toString().trim();
    }

    public void setContent(String content) {
        // Written to both widgets, so the value is right whichever one is visible.
        mText.setText(content);
        mEdit.setText(content);
    }

    public String getTitle() {
        return mTitleText;
    }

    public boolean isRequired() {
        return mRequired;
    }
}
