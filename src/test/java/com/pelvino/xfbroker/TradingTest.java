package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvino.xfbroker.sl.activity.XbJYEDDingGouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TradingTest extends LoggedInTest {
    /** The trading record of 冯先生's recommendation, opened from its menu entry. */
    private Activity openRecord(int menuItem) throws Exception {
        XiaShuTest.menu(XiaShuTest.recommendation(main, "冯先生"), menuItem);
        Activity info = App.next();
        TextView text = (TextView) info.findViewById(R.id.tv_trading_info);
        Server.waitFor(() -> text.getText().length() > 0);
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void subscriptionEditorSavesRoomAmountsDatesAndPhoto() throws Exception {
        Activity info = openRecord(R.id.ll_xiegenjin);
        App.click(info, R.id.btn_trading_edit);
        Activity editor = App.next();
        assertEquals("冯先生", text(editor, R.id.rc_yyr));
        App.click(editor, R.id.btn_save);
        assertEquals("请选择房号!", App.toast());

        App.type(editor, R.id.rc_Ym, "50000");
        App.click(editor, R.id.rc_Itm);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 1, 28);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        assertTrue(text(editor, R.id.rc_Itm).startsWith("2027-02-28 18:30"));

        App.click(editor, R.id.rc_fanghao);
        Activity rooms = App.next();
        ListView list = (ListView) rooms.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        App.clickRow(list, "3栋1502");
        assertEquals("3栋1502", text(editor, R.id.rc_fanghao));

        App.click(editor, R.id.tv_photo_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = App.next();
        File photo = File.createTempFile("room", ".jpg");
        Files.write(photo.toPath(), "PHOTO".getBytes());
        shadowOf(picker).receiveResult(App.nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.returnResult(editor, picker);
        Server.waitFor(editor::isFinishing);

        JsonObject rc = server.find("tradings", "Id", "t2").getAsJsonObject("Rc");
        assertEquals("3栋1502", rc.get("Rn").getAsString());
        assertEquals("u2", rc.get("Uid").getAsString());
        assertEquals(50000, rc.get("Ym").getAsInt());
        String photoId = rc.getAsJsonArray("Img").get(0).getAsJsonObject().get("Id").getAsString();
        assertEquals((byte) 0xFF, server.files.get(photoId)[0]);
        assertTrue(photo.exists());

        ReflectionHelpers.callInstanceMethod(info, "onResume");
        Server.waitFor(() -> text(info, R.id.tv_trading_info).contains("房号：3栋1502"));
        assertTrue(text(info, R.id.tv_trading_info).contains("意向金额：50000"));
        assertTrue(text(info, R.id.tv_trading_info).contains("照片：1张"));
    }

    @Test
    public void orderEntryOpensTheOrderEditorOnTheRecord() throws Exception {
        Activity info = openRecord(R.id.ll_saoma);
        App.click(info, R.id.btn_trading_edit);
        Activity editor = App.next();
        assertTrue(editor instanceof XbJYEDDingGouActivity);
        assertEquals("冯先生", text(editor, R.id.rc_yyr));
    }
}
