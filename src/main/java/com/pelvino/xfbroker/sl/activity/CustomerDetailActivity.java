/*
 * Shows one customer's details as a block of text, with an edit button. The "Id" extra drives both
 * the fetch and the edit form. The fetch runs in onResume, so the text is reloaded each time the
 * screen comes back to the front, including on return from editing.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 客户详情: a customer from the server; 编辑 opens the customer's edit form. */
public class CustomerDetailActivity extends BaseBackActivity {

    public static void show(Activity from, int type, String id) {
        from.startActivity(new Intent(from, CustomerDetailActivity.class).putExtra("Id", id));
    }

    @Override
    protected int getContentResId() {
        return R.layout.text_page;
    }

    @Override
    protected void initView() {
        setTitle("客户详情");
        ((TextView) mBtnRight).setText("编辑");
        mBtnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRightButtonClick() {
        UpdateCustomerDetailActivity.show(this, getIntent().getStringExtra("Id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        OpenApi.GetCustomerDetail(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On failure, or when the reply holds no customer, vm is null and the text is left
                // as it was.
                SyListContentVm vm = success ? abr.fromExtend(SyListContentVm.class) : null;
                // isDestroy() stops the view lookup when the reply arrives after the activity has
                // gone.
                if (vm != null && !isDestroy()) {
                    ((TextView) findViewById(R.id.tv_text_page)).setText("姓名：" + vm.getName() + "\n电话：" + vm.getTel()
                            + "\n意向项目：" + vm.getPna() + "\n经纪人：" + vm.getBn() + "\n更新时间：" + vm.getTm());
                }
            }
        });
    }
}
