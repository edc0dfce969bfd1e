/*
 * Walks through broker registration against the test server, from the splash screen through the
 * company check and the login screen's register link. Each registration form fetches a captcha on
 * opening. The test reads that captcha and the SMS code from the server's tables, as a user with
 * the phone would. A plain company registers directly. For company 1031 the form also needs an ID
 * number, an industry, an area and an uploaded photo, and it continues through a contract that the
 * broker signs on a drawing pad. Each new account is then logged in with the double-MD5 password.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvino.xfbroker.sl.activity.AddHeTongActivity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.ui.activity.SplashActivity;
import com.pelvino.xfbroker.util.City;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {
    /** The registration form of the company, opened from its login screen. */
    private Activity registration(String company) throws Exception {
        // The splash leads to the company check screen, and verifying the company opens that
        // company's login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity check = App.next();
        App.type(check, R.id.et_company_id, company);
        App.click(check, R.id.btn_verify);
        return fromLogin(App.next());
    }

    /** The registration form the login screen's link opens. */
    private Activity fromLogin(Activity login) throws Exception {
        // The captcha count before opening lets the wait below tell this form's captcha from older
        // ones.
        int captchas = server.table("captchas").size();
        App.click(login, R.id.tv_register);
        Activity form = App.next();
        Server.waitFor(() -> form.findViewById(R.id.ll_mobile_code).getVisibility() == View.VISIBLE && server.table("captchas").size() > captchas);
        return form;
    }

    private static String last(JsonArray table, String field) {
        // The given field of the table's last row. The captcha and SMS tables grow with each
        // request, so the newest code is the one to type.
        return table.get(table.size() - 1).getAsJsonObject().get(field).getAsString();
    }

    /** Reads the captcha, asks for the SMS code and types it in, as a user with the phone does. */
    private void smsCode(Activity form, String phone) throws Exception {
        App.type(form, R.id.edt_phone, phone);
        App.type(form, R.id.edtvalidImg, last(server.table("captchas"), "Code"));
        App.click(form, R.id.btn_Getcheck);
        // The SMS code only exists in the table once the request has succeeded, so it is read
        // after the success toast.
        Server.waitFor(() -> "获取验证码成功".equals(App.toast()));
        App.type(form, R.id.edt_checkCode, last(server.table("sms"), "Code"));
    }

    private static void passwords(Activity form, String pwd, String again) {
        App.type(form, R.id.edt_pwd, pwd);
        App.type(form, R.id.edt_que_pwd, again);
    }

    /** The message of the dialog shown last. */
    private static String dialog() {
        // App.dialog() joins the dialog's parts with '|', and the first part is its message.
        return App.dialog().split("\\|")[0];
    }

    /** Picks an album picture for the screen that asked for one. */
    private static void pickPicture(Activity screen, byte[] bytes) throws Exception {
        // Item 1 of the photo dialog opens the album picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = App.next();
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), bytes);
        // The picker gets RESULT_OK with the temp file's URI for the intent it started, as if a
        // picture had been chosen.
        shadowOf(picker).receiveResult(App.nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.returnResult(screen, picker);
    }

    /** The HTML the web view was given last. */
    private static String html(View web) {
        // The data passed in the web view's last loadDataWithBaseURL call.
        return shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void plainRegistrationLetsTheNewAccountLogIn() throws Exception {
        Activity form = registration("1001");
        // Company 1001's form has no account row.
        assertEquals(View.GONE, form.findViewById(R.id.ll_account).getVisibility());
        App.click(form, R.id.register_tv_ht);
        // The agreement link opens a dialog whose web view is filled once the server answers.
        Server.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wv_miaoxu) != null);
        assertTrue(html(ShadowDialog.getLatestDialog().findViewById(R.id.wv_miaoxu)).contains("<p align=center>用户协议</p>"));
        App.type(form, R.id.edt_name, "新经纪人");
        smsCode(form, "13912345678");
        passwords(form, "abcd1234", "abcd1235");
        App.click(form, R.id.btn_login);
        // Mismatched passwords are caught on the form before anything is sent, so the message is
        // checked at once.
        assertEquals("两次输入密码不一致", dialog());
        passwords(form, "abcd1234", "abcd1234");
        // The wrong SMS code is rejected by the server, so its message is awaited.
        App.type(form, R.id.edt_checkCode, "000000");
        App.click(form, R.id.btn_login);
        Server.waitFor(() -> "短信验证码错误".equals(dialog()));
        App.type(form, R.id.edt_checkCode, last(server.table("sms"), "Code"));
        App.click(form, R.id.btn_login);
        Server.waitFor(form::isFinishing);
        assertEquals("加入成功!", App.toast());
        JsonObject broker = server.find("brokers", "Account", "13912345678");
        assertEquals("1001", broker.get("CId").getAsString());

        // The new account logs in with its password in the double-MD5 form.
        assertTrue(BrokerApplication.login("1001", "13912345678", CoreTest.saved("abcd1234"), false));
        Server.waitFor(BrokerApplication::isLogined);

        // A second registration with the same phone is refused by the server.
        Activity again = fromLogin(App.start(new Intent(form, LoginActivity.class)));
        App.type(again, R.id.edt_name, "重复注册");
        smsCode(again, "13912345678");
        passwords(again, "abcd1234", "abcd1234");
        App.click(again, R.id.btn_login);
        Server.waitFor(() -> "该账号已被注册".equals(dialog()));
    }

    @Test
    public void registrationOf1031GoesThroughTheSignedContract() throws Exception {
        Activity form = registration("1031");
        // Company 1031's form shows the extra rows that the checks below require.
        assertEquals(View.VISIBLE, form.findViewById(R.id.zc_ll_mj).getVisibility());
        App.type(form, R.id.edt_name, "签约经纪人");
        smsCode(form, "13987654321");
        passwords(form, "pass1234", "pass1234");
        App.click(form, R.id.btn_login);
        // The ID number is checked first among the extra fields.
        assertEquals("请输入身份证号", dialog());
        App.type(form, R.id.edt_sfz, "320102199001011234");
        App.click(form, R.id.edt_sshq);
        Activity industries = App.next();
        App.clickRow((ListView) industries.findViewById(R.id.lv_dict), "房地产经纪");
        App.returnResult(form, industries);
        // a city without districts
        new City(form);
        JSONObject beijing = (JSONObject) City.json.get("北京市");
        Object districts = beijing.put("北京市", new JSONArray());
        App.click(form, R.id.edt_area);
        // Two picks, province then city, finish the area because the city has no districts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        beijing.put("北京市", districts);
        assertEquals("北京市 - 北京市", ((TextView) form.findViewById(R.id.edt_area)).getText().toString());
        // Uploads fail for now. The handler returned here is put back below so the second upload
        // goes through.
        StubServer.Handler upload = server.on("AppUploadRelatedPhoto", req -> StubServer.fail("上传失败"));
        App.click(form, R.id.register_iv4);
        pickPicture(form, "PORTRAIT".getBytes());
        Server.waitFor(() -> "上传失败".equals(App.toast()));
        App.click(form, R.id.btn_login);
        // A failed upload leaves the photo unset, so submitting is refused.
        assertEquals("请上传个人免冠照片", dialog());
        server.on("AppUploadRelatedPhoto", upload);
        App.click(form, R.id.register_iv4);
        pickPicture(form, "PORTRAIT".getBytes());
        // The successful upload stores a file under a key starting with upload.
        Server.waitFor(() -> server.files.keySet().stream().anyMatch(k -> k.startsWith("upload")));
        App.click(form, R.id.btn_login);
        // With all fields set, submitting opens the contract screen instead of finishing.
        AddHeTongActivity contract = App.next();
        Server.waitFor(() -> html(contract.findViewById(R.id.wv_miaoxu)) != null);
        assertTrue(html(contract.findViewById(R.id.wv_miaoxu)).contains("<p align=center>经纪人合作合同</p>"));

        // The back button on the contract screen opens the drawing pad.
        App.click(contract, R.id.btn_back);
        Activity pad = App.next();
        View sheet = ((ViewGroup) pad.findViewById(R.id.fl_draw_pad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down event followed by a move draws a stroke on the pad's first child before the
        // signature is confirmed.
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 60, 0));
        App.click(pad, R.id.btn_draw_ok);
        App.returnResult(contract, pad);
        PDFView pdf = (PDFView) contract.findViewById(R.id.pdf_view);
        // With the signature handed back, the contract screen shows a one-page PDF.
        Server.waitFor(() -> pdf.getVisibility() == View.VISIBLE && pdf.getPageCount() == 1);
        App.click(contract, R.id.btn_ok);
        // Confirming finishes both the contract screen and the registration form.
        Server.waitFor(() -> contract.isFinishing() && form.isFinishing());
        JsonObject broker = server.find("brokers", "Account", "13987654321");
        assertEquals("1031", broker.get("CId").getAsString());
        // The stored contract belongs to the newly stored broker.
        assertEquals(broker.get("BrokerId").getAsString(), server.find("contracts", "Account", "13987654321").get("BrokerId").getAsString());

        assertTrue(BrokerApplication.login("1031", "13987654321", CoreTest.saved("pass1234"), false));
        Server.waitFor(BrokerApplication::isLogined);
    }
}
