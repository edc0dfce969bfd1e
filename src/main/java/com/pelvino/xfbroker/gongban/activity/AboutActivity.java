/*
 * Shows a screen titled 关于 with the app's version name and a button that starts UpgradeManager1's
 * update check; show opens it from a Context.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.UpgradeManager1;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 关于: the app's name and version, and the manual check for a newer version. */
public class AboutActivity extends BaseBackActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于");
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + BrokerApplication.getVersionName(this));
        findViewById(R.id.btn_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs again on each tap, so repeated taps start repeated checks.
                UpgradeManager1.checkUpdate(AboutActivity.this, false);
            }
        });
    }
}
