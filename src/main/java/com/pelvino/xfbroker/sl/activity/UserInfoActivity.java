/*
 * Fills the profile view from the last broker saved in BrokerConfig, without any server call. With
 * no saved broker, every field stays as laid out.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvino.api.bean.SyBroker;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 个人资料: the logged-in broker as the config holds it, read-only. */
public class UserInfoActivity extends BaseBackActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");
        SyBroker b = BrokerConfig.getInstance().getLastBroker();
        if (b == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(b.getName());
        ((TextView) findViewById(R.id.tv_user_account)).setText(b.getAccount());
        // Department and role lists are joined with 、, so roles A and B show as A、B. A null list
        // leaves its view untouched.
        if (b.getDepartment() != null) {
            ((TextView) findViewById(R.id.tv_user_dep)).setText(TextUtils.join("、", b.getDepartment()));
        }
        if (b.getRoles() != null) {
            ((TextView) findViewById(R.id.tv_user_roles)).setText(TextUtils.join("、", b.getRoles()));
        }
    }
}
