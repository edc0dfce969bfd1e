/*
 * A Dialog built from one layout whose views are looked up once in the constructor: title,
 * message, spinner, progress bar, custom area and two buttons. Setters return the dialog so calls
 * can be chained. Both buttons start hidden and appear only when they are bound with text.
 * changeAlertType shows the spinner for 6 and the bar for 7, and colours the title for 3 and 4. A
 * click runs the button's listener if it has one, then dismisses the dialog while mCloseable is
 * set.
 */
package com.pelvino.xfbroker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

/**
 * A message dialog whose alert type sets its look: 0 custom view, 1 info, 2 question, 3 success,
 * 4 error, 6 working (spinner), 7 progress bar. A button whose listener is null just closes it;
 * after a listener runs it closes while it is closeable.
 */
public class SyMessageDialog extends Dialog {
    public interface OnClickListener {
        void onClick(SyMessageDialog dialog);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final ProgressBar mSpinner;
    private final ProgressBar mProgress;
    private final FrameLayout mCustom;
    private final Button mPositive;
    private final Button mNegative;
    /**
     * Read at click time, not bind time, so calling setColseable after a button is bound still
     * changes whether that click closes the dialog.
     */
    private boolean mCloseable = true;

    public SyMessageDialog(Context context, int alertType) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        mTitle = (TextView) findViewById(R.id.tv_dialog_msg_title);
        mMessage = (TextView) findViewById(R.id.tv_dialog_msg_message);
        mSpinner = (ProgressBar) findViewById(R.id.pb_dialog_spinner);
        mProgress = (ProgressBar) findViewById(R.id.pb_dialog_progress);
        mCustom = (FrameLayout) findViewById(R.id.fl_dialog_custom);
        mPositive = (Button) findViewById(R.id.btn_dialog_positive);
        mNegative = (Button) findViewById(R.id.btn_dialog_negative);
        mPositive.setVisibility(View.GONE);
        mNegative.setVisibility(View.GONE);
        // Runs only after the views are found, since it touches the spinner, the bar and the
        // title.
        changeAlertType(alertType);
    }

    public void changeAlertType(int alertType) {
        mSpinner.setVisibility(alertType == 6 ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(alertType == 7 ? View.VISIBLE : View.GONE);
        // For example, 3 gives dialog_success, 4 gives dialog_error, and 1, 2 or 6 give
        // content_text_color.
        int color = alertType == 3 ? R.color.dialog_success : alertType == 4 ? R.color.dialog_error : R.color.content_text_color;
        mTitle.setTextColor(getContext().getResources().getColor(color));
    }

    public SyMessageDialog setTitleText(String text) {
        mTitle.setText(text);
        // A null text hides the title view instead of leaving an empty line.
        mTitle.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SyMessageDialog setMessageText(String text) {
        mMessage.setText(text);
        mMessage.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SyMessageDialog setCustomView(View view) {
        // Clearing first keeps at most one custom view in the frame.
        mCustom.removeAllViews();
        mCustom.addView(view);
        return this;
    }

    public SyMessageDialog setPositiveButton(String text, OnClickListener listener) {
        return bind(mPositive, text, listener);
    }

    /** 0 hides the button. */
    public SyMessageDialog setPositiveButton(int textResId, OnClickListener listener) {
        // A resource id of 0 becomes null text, which bind turns into a hidden button.
        return bind(mPositive, textResId == 0 ? null : getContext().getString(textResId), listener);
    }

    public SyMessageDialog setNegativeButton(String text, OnClickListener listener) {
        return bind(mNegative, text, listener);
    }

    /** 0 hides the button. */
    public SyMessageDialog setNegativeButton(int textResId, OnClickListener listener) {
        return bind(mNegative, textResId == 0 ? null : getContext().getString(textResId), listener);
    }

    private SyMessageDialog bind(Button button, String text, final OnClickListener listener) {
        // Binding again replaces the button's earlier click listener and text.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SyMessageDialog.this);
                }
                // A listener that must keep the dialog open, such as one that validates input,
                // sets closeable to false before this check.
                if (mCloseable) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public SyMessageDialog setColseable(boolean closeable) {
        mCloseable = closeable;
        // The back key and outside taps follow the same flag as the buttons.
        setCancelable(closeable);
        return this;
    }

    /** 0 to 1. */
    public void setProgress(float progress) {
        // The fraction is scaled by 100 and truncated; for example, 0.427 becomes 42.
        mProgress.setProgress((int) (progress * 100));
    }

    /** The dialog's width as a share of the screen's. */
    public void setWidthRatio(float ratio) {
        // Keeps the current height; for example, a screen 1080 pixels wide with a ratio of 0.8
        // gives a width of 864.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * ratio), getWindow().getAttributes().height);
    }

    /** The dialog's height as a share of the screen's. */
    public void setHeightRatio(float ratio) {
        // Keeps the current width and scales the screen height in the same way as setWidthRatio.
        getWindow().setLayout(getWindow().getAttributes().width, (int) (getContext().getResources().getDisplayMetrics().heightPixels * ratio));
    }
}
