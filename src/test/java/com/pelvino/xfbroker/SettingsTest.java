/*
 * Robolectric tests of the settings screen that is reached from the Mine tab of a logged-in main
 * screen. They cover the version label and the three entries it opens, the password change against
 * the stub server, and the manual update check in the About screen. Each test drives the UI
 * through the App helpers. Server.waitFor is used wherever the outcome depends on a server reply
 * that arrives on another thread, and the checks read either what the UI shows or what the stub
 * server stored.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvino.api.ApiUrl;
import com.pelvino.xfbroker.gongban.activity.AboutActivity;
import com.pelvino.xfbroker.gongban.activity.GB_SheZhi_MiMaActivity;
import com.pelvino.xfbroker.sl.activity.UserInfoActivity;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;
import com.pelvino.xfbroker.ui.activity.SplashActivity;
import com.pelvino.xfbroker.util.Crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {
    @Test
    public void settingsShowTheVersionAndOpenTheirScreens() throws Exception {
        Activity settings = App.openMine(main, R.id.tv_mine_settings);
        // The label shows the version code followed by the version name in brackets, so code 1
        // with name 1.0 reads 1(1.0).
        assertEquals("1(1.0)", ((TextView) settings.findViewById(R.id.tv_Banben)).getText().toString());
        App.click(settings, R.id.ll_zlxiugai);
        UserInfoActivity info = App.next();
        // The user info screen must show the name and department loaded for the logged-in account.
        assertTrue(App.texts(info.getWindow().getDecorView()).contains("张三\n"));
        assertTrue(App.texts(info.getWindow().getDecorView()).contains("销售一部"));
        App.click(settings, R.id.ll_zhanquan);
        assertTrue(App.next() instanceof GB_SheZhi_MiMaActivity);
        App.click(settings, R.id.ll_guanyu);
        assertTrue(App.next() instanceof AboutActivity);
    }

    @Test
    public void passwordChangeIsStoredAndTheOldPasswordFails() throws Exception {
        Activity settings = App.openMine(main, R.id.tv_mine_settings);
        App.click(settings, R.id.ll_zhanquan);
        Activity mima = App.next();
        // The new password and its confirmation differ (abc123 against abc124), so the save is
        // refused locally and the toast can be read at once, without waiting.
        App.type(mima, R.id.ed_ymima, "123456");
        App.type(mima, R.id.ed_xmima, "abc123");
        App.type(mima, R.id.ed_qrxmima, "abc124");
        App.click(mima, R.id.tv_Save);
        assertEquals("两次密码输入不对", App.toast());
        // The new password and its confirmation now match but the old one is wrong, so this
        // rejection comes from the server reply and must be awaited.
        App.type(mima, R.id.ed_ymima, "000000");
        App.type(mima, R.id.ed_qrxmima, "abc123");
        App.click(mima, R.id.tv_Save);
        Server.waitFor(() -> "原密码错误".equals(App.toast()));
        // Only the old password is corrected; the new and confirmation fields keep abc123 from the
        // earlier steps.
        App.type(mima, R.id.ed_ymima, "123456");
        App.click(mima, R.id.tv_Save);
        Server.waitFor(() -> "操作成功".equals(App.toast()));
        // The server record holds the single MD5 of the new password under Md5, which shows the
        // hash the app sent.
        assertEquals(Crypto.getMD5("abc123"), server.find("brokers", "Account", "zhangsan").get("Md5").getAsString());

        // A fresh splash with the saved broker reaches the main screen after 1100 ms of looper
        // time, so the automatic login works with the new password.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(App.next() instanceof XbMainActivity);
        // login returns true even with the old password's double MD5; the rejection shows only
        // afterwards, when the server's reply leaves the app logged out.
        assertTrue(BrokerApplication.login("1001", "zhangsan", Crypto.getMD5(Crypto.getMD5("123456")), false));
        Server.waitFor(() -> !BrokerApplication.isLogined());
    }

    @Test
    public void manualCheckDownloadsANewerVersionOrSaysItIsCurrent() throws Exception {
        Activity settings = App.openMine(main, R.id.tv_mine_settings);
        App.click(settings, R.id.ll_guanyu);
        Activity about = App.next();
        App.click(about, R.id.btn_check_update);
        // With only the seeded versions table, the check reports that the installed version is
        // current.
        Server.waitFor(() -> "当前已经是最新版本!|".equals(App.dialog()));

        // A version 2 row named 1.1 is newer than the installed code 1, so the next check offers
        // it together with its change text.
        JsonObject v = new JsonObject();
        v.addProperty("Ver", 2);
        v.addProperty("Vna", "1.1");
        v.addProperty("Con", "新增统计");
        server.table("versions").add(v);
        // Storage is set as mounted before the download starts, and the earlier dialog is cleared
        // so that getLatestDialog later returns the update dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.reset();
        App.click(about, R.id.btn_check_update);
        Server.waitFor(() -> App.dialog() != null && App.dialog().startsWith("发现新版本 1.1|更新内容:\r\n新增统计"));
        // the launcher screen is left as it is for the two excluded companies
        ApiUrl.setFLBName("房老板");
        // The splash component is set to its default state before the download so that the last
        // assert can show the update left it unchanged.
        ComponentName splash = new ComponentName(about, SplashActivity.class);
        about.getPackageManager().setComponentEnabledSetting(splash, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent[] install = new Intent[1];
        // The array cell lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        Server.waitFor(() -> (install[0] = App.nextIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed to the installer through the app's file provider authority as a
        // content URI.
        assertTrue(install[0].getData().toString().startsWith("content://com.pelvino.xfbroker.fileprovider/"));
        // The stub server serves the body APK 1.1, and the app saves it in the cache's download
        // folder under a name that carries version code 2.
        File apk = new File(about.getCacheDir(), "download/SyBroker_2.apk");
        assertEquals("APK 1.1", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, about.getPackageManager().getComponentEnabledSetting(splash));
    }
}
