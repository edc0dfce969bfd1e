/*
 * Loads one new-house demand by its Id extra through getNewHouseDemandInfo. It shows the customer,
 * project, recommender and state as four lines of text.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyViewNewHouseDemandInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 推荐审核: the recommendation to verify, from the server. */
public class TuiJianHandleActivity extends BaseBackActivity {

    public static void verifyDemand(Activity from, String id) {
        from.startActivity(new Intent(from, TuiJianHandleActivity.class).putExtra("Id", id));
    }

    @Override
    protected int getContentResId() {
        return R.layout.text_page;
    }

    @Override
    protected void initView() {
        setTitle("推荐审核");
        final TextView tv = (TextView) findViewById(R.id.tv_text_page);
        // Shown first, and kept when there is no id or the request fails or returns nothing.
        tv.setText("没有待审核的推荐");
        String id = getIntent().getStringExtra("Id");
        // Without an id no request is made.
        if (id == null) {
            return;
        }
        OpenApi.getNewHouseDemandInfo(new ApiInputParams("Id", id), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyViewNewHouseDemandInfo vm = success ? abr.fromExtend(SyViewNewHouseDemandInfo.class) : null;
                if (vm != null) {
                    // Each field sits on its own labelled line. A null field prints as "null"
                    // through string concatenation.
                    tv.setText("客户：" + vm.getName() + "\n推荐项目：" + vm.getPna() + "\n推荐人：" + vm.getBn() + "\n状态：" + vm.getState());
                }
            }
        });
    }
}
