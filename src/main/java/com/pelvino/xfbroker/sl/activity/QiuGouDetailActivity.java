/*
 * Fetches one sales call by the Id extra through GetNHSalesCallDetail and renders it as plain text
 * with XbLaiDianDetailsActivity.describe. The title is the name extra followed by 的求购.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyLaiDianDetailVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 求购详情: a purchase demand (the call record behind it) from the server. */
public class QiuGouDetailActivity extends BaseBackActivity {

    public static void show(Context context, int type, String id, String na, String pId) {
        context.startActivity(new Intent(context, QiuGouDetailActivity.class).putExtra("Id", id).putExtra("name", na));
    }

    @Override
    protected int getContentResId() {
        return R.layout.text_page;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("name") + "的求购");
        OpenApi.GetNHSalesCallDetail(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyLaiDianDetailVm vm = success ? abr.fromExtend(SyLaiDianDetailVm.class) : null;
                // The destroy check keeps a late response from writing to a screen that has
                // already closed. A failed or empty response leaves the page blank.
                if (vm != null && !isDestroy()) {
                    ((TextView) findViewById(R.id.tv_text_page)).setText(XbLaiDianDetailsActivity.describe(vm));
                }
            }
        });
    }
}
