/*
 * Runs the company check: the typed company number is sent to getAppInfo. A company that is found
 * is stored in three places: the FLBId preferences, ApiUrl's name and id, and BrokerConfig's last
 * company, which is saved. OpenApi is then pointed at the company's four server URLs, login opens,
 * and this screen closes. Any failure leaves the user on the form to try again.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.StringUtils;

/**
 * 企业验证: the company number is checked with the first server; a known company is saved with
 * its server URLs and the user goes on to login.
 */
public class GB_FLB_YanZhengActivity extends BaseBackActivity {
    private EditText mEtCompanyId;

    public static void show(Context context) {
        context.startActivity(new Intent(context, GB_FLB_YanZhengActivity.class));
    }

    @Override
    protected int getContentResId() {
        return R.layout.gb_flb_yanzheng;
    }

    @Override
    protected void initView() {
        setTitle("企业验证");
        mBtnLeft.setVisibility(View.GONE);
        mEtCompanyId = (EditText) findViewById(R.id.et_company_id);
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    private void verify() {
        // Trimmed before the check and before sending, so surrounding spaces never reach the
        // server.
        final String id = mEtCompanyId.getText().toString().trim();
        if (StringUtils.isEmpty(id)) {
            UiHelper.showToast(this, "请输入企业编号");
            return;
        }
        OpenApi.getAppInfo(new ApiInputParams("id", id), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                AppInfoVm company = success ? abr.fromExtend(AppInfoVm.class) : null;
                // A failed call, a reply with no company, or a destroyed screen ends here without
                // a message.
                if (company == null || isDestroy()) {
                    return;
                }
                // commit() writes synchronously, so the company is stored before anything below
                // runs.
                getSharedPreferences("FLBId", MODE_PRIVATE).edit()
                        .putString("name", company.getName()).putString("id", company.getId()).commit();
                ApiUrl.setFLBName(company.getName());
                ApiUrl.setCId(company.getId());
                BrokerConfig.getInstance().setLastCompany(company);
                BrokerConfig.getInstance().save();
                // Set before login opens, so the login screen starts with the company's servers
                // already in place.
                OpenApi.setServerUrl(company.getAppCommonUrl(), company.getAppUrl(), company.getDownloadUrl(), company.getUploadUrl());
                LoginActivity.showLoginActivity(GB_FLB_YanZhengActivity.this);
                // Finishing keeps Back from login from returning to this check.
                finish();
            }
        });
    }
}
