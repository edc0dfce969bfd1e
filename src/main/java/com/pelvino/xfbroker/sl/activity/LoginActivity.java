/*
 * Logs a broker in to the company saved in BrokerConfig. initView fills in the company label and
 * the last account used, and login() checks the input and passes the hashed password to
 * BrokerApplication.login. The outcome arrives later as an ACTION_LOGIN broadcast. The hash waits
 * in mPassword between these two steps, so the receiver saves it and opens XbMainActivity only
 * when a login was started from this screen and the broadcast reports success.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.api.bean.SyBroker;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.Crypto;
import com.pelvino.xfbroker.util.StringUtils;

/**
 * 登录: the saved company's broker logs in with account and password; the password is saved as
 * the double MD5 that BrokerApplication.login sends. 注册账号 opens the company's registration.
 */
public class LoginActivity extends BaseBackActivity {
    private EditText mEtAccount;
    private EditText mEtPassword;
    private BroadcastReceiver mReceiver;
    /**
     * Double MD5 hash of the typed password, set just before the login request. It stays null
     * until then, so the receiver ignores login broadcasts that this screen did not start.
     */
    private String mPassword;

    public static void showLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        // The title bar's back button is hidden, so this screen offers no way back through it.
        mBtnLeft.setVisibility(View.GONE);
        AppInfoVm company = BrokerConfig.getInstance().getLastCompany();
        ((TextView) findViewById(R.id.tv_company)).setText(company == null ? "" : company.getName() + "（" + company.getId() + "）");
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        SyBroker broker = BrokerConfig.getInstance().getLastBroker();
        if (broker != null) {
            // Only the account is prefilled; the password field always starts empty.
            mEtAccount.setText(broker.getAccount());
        }
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time rather than reused from initView, so a company saved
                // after the screen opened is the one used. An empty id is passed when none is
                // saved.
                AppInfoVm company = BrokerConfig.getInstance().getLastCompany();
                RegisterActivity.show(LoginActivity.this, company == null ? "" : company.getId());
            }
        });
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only when mPassword is set and the broadcast's BUNDLE_SUCCESS extra is
                // true. A failed login leaves the screen open for another try.
                if (mPassword != null && intent.getBooleanExtra(BrokerBroadcast.BUNDLE_SUCCESS, false)) {
                    BrokerConfig.getInstance().setPassword(mPassword);
                    // The hash is written to the config and persisted before leaving, so it is
                    // stored only after a successful login.
                    BrokerConfig.getInstance().save();
                    startActivity(new Intent(LoginActivity.this, XbMainActivity.class));
                    finish();
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, mReceiver);
    }

    private void login() {
        AppInfoVm company = BrokerConfig.getInstance().getLastCompany();
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // The account is trimmed but the password is not, so spaces typed in the password count.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            UiHelper.showToast(this, "请输入账号和密码");
            return;
        }
        // Checked after the input check. Without a saved company the user is sent to
        // GB_FLB_YanZhengActivity instead of logging in.
        if (company == null) {
            GB_FLB_YanZhengActivity.show(this);
            return;
        }
        // The MD5 of the password's MD5. It is stored in the field before the request so the
        // receiver can save this same value.
        mPassword = Crypto.getMD5(Crypto.getMD5(password));
        // When BrokerApplication.login returns false, checkNetwork is called; otherwise the
        // outcome is awaited through the receiver.
        if (!BrokerApplication.login(company.getId(), account, mPassword, true)) {
            BrokerApplication.checkNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        super.onDestroy();
    }
}
