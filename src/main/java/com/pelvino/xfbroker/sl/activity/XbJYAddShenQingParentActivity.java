/*
 * Shared base for application forms against one deal. initView calls registBroadcast and requests
 * the deal through GetApplyDeal. On success it stores the result in syAddNewApply and calls
 * setAddView, which here only clears the row container; subclasses extend it to build their rows
 * and pass them to setViewList. submit waits for the deal to load, checks each required row,
 * builds the parameters through setParamsSetData and uploads them with the picked files. The
 * screen closes only on a successful reply.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAddNewApply;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.view.XbTemplateView;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.activity.ImageAddActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An application (申请) against a deal: it loads the deal ("Id") into syAddNewApply, shows the
 * rows the form builds in setAddView, collects attachments, and on submit checks the required
 * rows and sends the form's paramsSetData (with the deal id, the application's name and the
 * attachments) to the server.
 */
public class XbJYAddShenQingParentActivity extends BaseBackActivity {
    /**
     * Request code for the picture picker. onActivityResult accepts results only under this code.
     */
    private static final int REQUEST_FILES = 0x5A1;

    /**
     * Used as the screen title and as the Type sent with the application, so it needs a value
     * before initView runs.
     */
    protected String mTitle;
    protected SyAddNewApply syAddNewApply;
    protected ApiInputParams paramsSetData;
    /**
     * Rows checked by submit. Every entry must be an XbTemplateView, because submit casts each
     * one.
     */
    protected List<View> viewTemplate;
    /**
     * Count of attachments collected so far, kept equal to mFiles.size().
     */
    protected int intFile;
    protected View mView;
    /**
     * Unregistered in onDestroy when non-null. registBroadcast, called from initView, is empty
     * here.
     */
    protected BroadcastReceiver mReceiver;
    private LinearLayout mRows;
    /**
     * Pictures picked so far. Each pick appends, so files accumulate across several visits to the
     * picker.
     */
    private final ArrayList<File> mFiles = new ArrayList<>();

    public static void show(Activity from, Class<? extends XbJYAddShenQingParentActivity> form, String dealId) {
        from.startActivity(new Intent(from, form).putExtra("Id", dealId));
    }

    @Override
    protected int getContentResId() {
        return R.layout.xb_shenqing_parent;
    }

    @Override
    protected void initView() {
        setTitle(mTitle);
        mView = findViewById(R.id.content_holder);
        mRows = (LinearLayout) findViewById(R.id.ll_apply_rows);
        findViewById(R.id.btn_apply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Called before the deal request, so any receiver set up there is in place before a
        // response arrives.
        registBroadcast();
        OpenApi.GetApplyDeal(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // A late response after the screen has closed is ignored.
                if (success && !isDestroy()) {
                    syAddNewApply = abr.fromExtend(SyAddNewApply.class);
                    setAddView();
                }
            }
        });
    }

    public void setAddView() {
        // Clears earlier rows so a reload does not duplicate them; subclasses add their rows after
        // calling this.
        mRows.removeAllViews();
    }

    public void setViewList(List<View> views) {
        for (View v : views) {
            // Added in list order, so the list order is the on-screen order.
            mRows.addView(v);
        }
    }

    public void setParamsSetData() {
        // A fresh params object on each call, so repeated submits carry no old values.
        paramsSetData = new ApiInputParams("Id", getIntent().getStringExtra("Id"));
        paramsSetData.put("Type", mTitle);
    }

    public void registBroadcast() {
    }

    /** Opens the picture picker; the pictures picked are sent with the application. */
    public View.OnClickListener setUploading() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageAddActivity.show(XbJYAddShenQingParentActivity.this, REQUEST_FILES);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILES && resultCode == RESULT_OK) {
            // Appends this pick to the earlier ones.
            mFiles.addAll((List<File>) data.getSerializableExtra(ImageAddActivity.RESULT_SELECTED_IMAGES));
            intFile = mFiles.size();
        }
    }

    public String stringDefault(String s) {
        // Turns null into an empty string for display or sending.
        return s == null ? "" : s;
    }

    public String setDouble(double d) {
        // Always two decimals and no grouping: 1234.5 becomes 1234.50 and 3 becomes 3.00.
        return new DecimalFormat("0.00").format(d);
    }

    public static String ConverToString(Date date) {
        // Formats as year-month-day with dashes and drops the time of day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private void submit() {
        // Nothing is sent until the deal has loaded with content.
        if (syAddNewApply == null || syAddNewApply.getContent() == null) {
            return;
        }
        for (View v : viewTemplate) {
            XbTemplateView row = (XbTemplateView) v;
            // The first empty required row stops the submit, with a toast that names that row's
            // title.
            if (row.isRequired() && row.getContent().length() == 0) {
                UiHelper.showToast(this, "请填写" + row.getTitle());
                return;
            }
        }
        // Parameters are built only after validation passes.
        setParamsSetData();
        // The attachments go as an array; with none picked, an empty array is sent.
        OpenApi.AddApply(paramsSetData, mFiles.toArray(new File[0]), new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On failure the screen stays open for another try.
                if (success) {
                    UiHelper.showToast(XbJYAddShenQingParentActivity.this, abr.getTitle());
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
