/*
 * Settings menu whose rows open the profile editor, the password screen and the about screen; the
 * environment row is hidden and its click branch is empty. The version label shows the version
 * code followed by the version name in parentheses.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.activity.UserInfoActivity;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

public class GB_SheZhiActivity extends BaseBackActivity implements View.OnClickListener {
    private LinearLayout ll_guanyu, ll_zhanquan, ll_hjshezhi, ll_zlxiugai;
    private TextView tv_Banben;

    public static void show(Context context) {
        Intent intent = new Intent(context, GB_SheZhiActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentResId() {
        return R.layout.gb_shezhi;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_info;
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        setTitle("设置");
        ll_zlxiugai = (LinearLayout) findViewById(R.id.ll_zlxiugai);
        ll_zhanquan = (LinearLayout) findViewById(R.id.ll_zhanquan);
        ll_hjshezhi = (LinearLayout) findViewById(R.id.ll_hjshezhi);
        // Hidden, so it takes no taps even though a listener is set below.
        ll_hjshezhi.setVisibility(View.GONE);
        ll_guanyu = (LinearLayout) findViewById(R.id.ll_guanyu);
        ll_zlxiugai.setOnClickListener(this);
        ll_zhanquan.setOnClickListener(this);
        ll_hjshezhi.setOnClickListener(this);
        ll_guanyu.setOnClickListener(this);
        tv_Banben = (TextView) findViewById(R.id.tv_Banben);
        showVersion();
    }

    private void showVersion() {
        // For example, code 12 and name "1.2.0" display as "12(1.2.0)".
        tv_Banben.setText(BrokerApplication.getVersionCode(this) + "(" + BrokerApplication.getVersionName(this) + ")");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves all four rows wired in initView.
        int id = v.getId();
        if (id == R.id.ll_zlxiugai) {
            UserInfoActivity.show(GB_SheZhiActivity.this);
        } else if (id == R.id.ll_zhanquan) {
            GB_SheZhi_MiMaActivity.show(GB_SheZhiActivity.this);
        } else if (id == R.id.ll_hjshezhi) {
        } else if (id == R.id.ll_guanyu) {
            AboutActivity.show(GB_SheZhiActivity.this);
        }

    }
}
