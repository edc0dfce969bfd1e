/*
 * Robolectric tests of the first-start path: the splash screen, the company number check, the
 * login, and the automatic login or offline entry that a saved broker gets on later starts.
 * loginFully chains these screens for a given company and account, always with the password
 * 123456. Other test classes reuse it to reach the main screen. Each test starts from the fresh
 * stub server that ServerTest sets up. Local refusals are read from the toast at once, while
 * refusals that come from the server are awaited with Server.waitFor.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.sl.activity.GB_FLB_YanZhengActivity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;
import com.pelvino.xfbroker.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {
    /** From a first start to the main screen, as company 1001's broker. */
    public static XbMainActivity loginFully(String account) throws Exception {
        // Uses company 1001, whose URLs Server.start already points at the stub server.
        return loginFully("1001", account);
    }

    /**
     * Walks the splash, the company check and the login in that order. It only works while no
     * broker is saved, because a saved broker makes the splash skip the company check, as
     * savedBrokerLogsInByItselfOrOpensMainOffline shows.
     */
    public static XbMainActivity loginFully(String company, String account) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity check = App.next();
        App.type(check, R.id.et_company_id, company);
        App.click(check, R.id.btn_verify);
        Activity login = App.next();
        App.type(login, R.id.et_account, account);
        App.type(login, R.id.et_password, "123456");
        App.click(login, R.id.btn_login);
        return App.next();
    }

    @Test
    public void firstStartOpensTheCompanyCheck() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(App.next() instanceof GB_FLB_YanZhengActivity);
    }

    @Test
    public void companyCheckLeadsToLoginOrShowsTheMessage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity check = App.next();
        // An empty company number is refused locally, so the toast is checked without waiting.
        App.click(check, R.id.btn_verify);
        assertEquals("请输入企业编号", App.toast());
        // The stub server does not know company 9999, so the error arrives in its reply, and no
        // screen is started.
        App.type(check, R.id.et_company_id, "9999");
        App.click(check, R.id.btn_verify);
        Server.waitFor(() -> "企业编号不存在".equals(App.toast()));
        assertNull(App.nextIntent());
        // A known number opens the login screen, saves the id in the FLBId preferences, and moves
        // BASE_SERVER_URL to that company's app path on the stub server, replacing the 1001 path
        // set by Server.start.
        App.type(check, R.id.et_company_id, "1031");
        App.click(check, R.id.btn_verify);
        assertTrue(App.next() instanceof LoginActivity);
        assertEquals("1031", check.getSharedPreferences("FLBId", Context.MODE_PRIVATE).getString("id", ""));
        assertEquals(server.base() + "c/1031/app/", com.pelvino.api.ApiUrl.BASE_SERVER_URL);
    }

    @Test
    public void rightLoginReachesMainAndAWrongPasswordStays() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity check = App.next();
        App.type(check, R.id.et_company_id, "1001");
        App.click(check, R.id.btn_verify);
        Activity login = App.next();
        App.type(login, R.id.et_account, "zhangsan");
        // A wrong password is refused by the server; the login screen stays and nothing new is
        // started.
        App.type(login, R.id.et_password, "654321");
        App.click(login, R.id.btn_login);
        Server.waitFor(() -> "账号或密码错误".equals(App.toast()));
        assertNull(App.nextIntent());
        App.type(login, R.id.et_password, "123456");
        App.click(login, R.id.btn_login);
        assertTrue(App.next() instanceof XbMainActivity);
        // BrokerConfig remembers the account that has just logged in as the last broker.
        assertEquals("zhangsan", BrokerConfig.getInstance().getLastBroker().getAccount());
    }

    @Test
    public void savedBrokerLogsInByItselfOrOpensMainOffline() throws Exception {
        loginFully("lisi");
        // With a saved broker the splash starts nothing at once; only after 1100 ms of looper time
        // does it open the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(App.nextIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(App.next() instanceof XbMainActivity);

        // Without an active network the splash opens the main screen immediately, with no delay
        // and no login request.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(XbMainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void companyNameOnTheListEnablesItsAlias() throws Exception {
        loginFully("zhangsan");
        Robolectric.buildActivity(SplashActivity.class).setup();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // After a login to company 1001, the splash enables this launcher alias; the state is read
        // straight from the package manager.
        ComponentName alias = new ComponentName("com.pelvino.xfbroker", "com.pelvino.xfbroker.fangguanjiaActivity");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
    }
}
