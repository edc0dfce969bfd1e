/*
 * Shows one follow-up's author, time, customer and text. A record passed in the Intent is bound at
 * once with no request. Otherwise the record is fetched by the Id extra and bound when it arrives.
 * Subclasses change only the title, through title().
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyCustomerFollow;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 跟进详情: a follow-up given whole, or loaded from the server by its id. */
public class GenJinDetailActivity extends BaseBackActivity {

    public static void showGenJin(Context context, SyCustomerFollow follow) {
        context.startActivity(new Intent(context, GenJinDetailActivity.class).putExtra("Fo", follow));
    }

    public static void showGenJin(Context context, String id) {
        context.startActivity(new Intent(context, GenJinDetailActivity.class).putExtra("Id", id));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_genjin_detail;
    }

    /**
     * Overridden to show a different title over the same layout and loading.
     */
    protected String title() {
        return "跟进详情";
    }

    @Override
    protected void initView() {
        setTitle(title());
        SyCustomerFollow follow = (SyCustomerFollow) getIntent().getSerializableExtra("Fo");
        // A whole record passed as a Serializable extra skips the network call entirely.
        if (follow != null) {
            bind(follow);
            return;
        }
        // Without a record, the Id extra is sent to the server, and the screen stays empty until
        // the response arrives.
        OpenApi.getFollowInfo(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyCustomerFollow vm = success ? abr.fromExtend(SyCustomerFollow.class) : null;
                // The response may come after the activity is gone, so binding is skipped once it
                // is destroyed and when the server returned no record.
                if (vm != null && !isDestroy()) {
                    bind(vm);
                }
            }
        });
    }

    private void bind(SyCustomerFollow f) {
        ((TextView) findViewById(R.id.tv_gj_name)).setText(f.getBn());
        ((TextView) findViewById(R.id.tv_gj_time)).setText(f.getTm() == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", f.getTm()));
        ((TextView) findViewById(R.id.tv_gj_customer)).setText(f.getCna() == null ? "" : f.getCna() + " " + f.getCustomerTel());
        ((TextView) findViewById(R.id.tv_gj_content)).setText(f.getCn());
    }
}
