/*
 * Robolectric tests of the two trading record editors that a recommendation's menu opens: the one
 * reached through ll_xiegenjin, which keeps the subscription, and the order editor
 * XbJYEDDingGouActivity reached through ll_saoma. They cover the room and time pickers and photos
 * taken by camera or chosen in a picker. The helpers drive the record screen, the date-then-time
 * dialogs and the room list. The tests then read record t2 from the stub server's tradings table
 * to see what each save sent. Both editors write into the same record, so the order steps see the
 * values that the subscription save left there. The editors' private fields hdFile and vm are
 * reached by reflection, to act in place of the camera and to count attached photos.
 */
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
import com.pelvino.api.bean.SyEditTradingVm;
import com.pelvino.xfbroker.sl.activity.XbJYEDDingGouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradingTest extends LoggedInTest {
    /** The trading record of 冯先生's recommendation, opened from its menu entry. */
    private Activity openRecord(int menuItem) throws Exception {
        XiaShuTest.menu(XiaShuTest.recommendation(main, "冯先生"), menuItem);
        Activity info = App.next();
        TextView text = (TextView) info.findViewById(R.id.tv_trading_info);
        // The info text loads from the server, so the screen is returned only once that text is
        // non-empty, and callers press edit on a filled record.
        Server.waitFor(() -> text.getText().length() > 0);
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the day, then the time, in the date field's two dialogs. */
    private static void pickTime(Activity editor, int field, int year, int month, int day) {
        App.click(editor, field);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so passing 1 picks February, as the later 2027-02-28 check
        // shows.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        // The time dialog exists only after the date has been confirmed and the looper has run;
        // the time is always 18:30.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
    }

    private static void pickRoom(Activity editor) throws Exception {
        App.click(editor, R.id.rc_fanghao);
        Activity rooms = App.next();
        ListView list = (ListView) rooms.findViewById(R.id.list_view);
        // The room list loads its three rows from the server before the named room can be tapped.
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        App.clickRow(list, "3栋1502");
        assertEquals("3栋1502", text(editor, R.id.rc_fanghao));
    }

    private Activity openEditor(int menuItem) throws Exception {
        App.click(openRecord(menuItem), R.id.btn_trading_edit);
        return App.next();
    }

    @Test
    public void subscriptionAndOrderEditorsSaveWhatTheFormShows() throws Exception {
        Activity editor = openEditor(R.id.ll_xiegenjin);
        assertEquals("冯先生", text(editor, R.id.rc_yyr));
        // Saving without a room is refused locally with a toast, before any request.
        App.click(editor, R.id.btn_save);
        assertEquals("请选择房号!", App.toast());

        pickRoom(editor);
        // The person field is free text; the combined names are stored exactly as typed, under
        // Yyp.
        App.type(editor, R.id.rc_yyr, "冯女士/冯先生");
        App.type(editor, R.id.rc_Ym, "30000");
        App.type(editor, R.id.rc_Ys, "28000");
        pickTime(editor, R.id.rc_Itm, 2027, 1, 28);
        assertTrue(text(editor, R.id.rc_Itm).startsWith("2027-02-28 18:30"));
        App.click(editor, R.id.btn_save);
        Server.waitFor(editor::isFinishing);
        // The save maps the form to Rc: room to Rn, together with Uid u2, person to Yyp, and the
        // two amounts to Ym and Ys.
        JsonObject rc = server.find("tradings", "Id", "t2").getAsJsonObject("Rc");
        assertEquals("3栋1502", rc.get("Rn").getAsString());
        assertEquals("u2", rc.get("Uid").getAsString());
        assertEquals("冯女士/冯先生", rc.get("Yyp").getAsString());
        assertEquals(30000, rc.get("Ym").getAsInt());
        assertEquals(28000, rc.get("Ys").getAsInt());

        Activity order = openEditor(R.id.ll_saoma);
        assertTrue(order instanceof XbJYEDDingGouActivity);
        assertEquals("冯女士/冯先生", text(order, R.id.rc_yyr));
        App.type(order, R.id.rc_Ym, "70000");
        // Ys is left blank in the order editor, and the server keeps 28000 from the subscription
        // save.
        App.type(order, R.id.rc_Ys, "");
        // Month 2 is March, so the stored Itm begins 2027-03-15 18:30.
        pickTime(order, R.id.rc_Itm, 2027, 2, 15);
        App.click(order, R.id.btn_save);
        Server.waitFor(order::isFinishing);
        rc = server.find("tradings", "Id", "t2").getAsJsonObject("Rc");
        assertEquals(70000, rc.get("Ym").getAsInt());
        assertEquals(28000, rc.get("Ys").getAsInt());
        assertTrue(rc.get("Itm").getAsString().startsWith("2027-03-15 18:30"));
    }

    /** Takes a photo: the camera writes it into the file the editor prepared. */
    private static void takePhoto(Activity editor) throws Exception {
        App.click(editor, R.id.tv_photo_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Writes bytes into the file the editor prepared, as a camera would, and then returns
        // RESULT_OK for the request the editor started.
        Files.write(((File) ReflectionHelpers.getField(editor, "hdFile")).toPath(), "SHOT".getBytes());
        shadowOf(editor).receiveResult(App.nextIntent(), Activity.RESULT_OK, new Intent());
        Server.idle();
    }

    private static int photos(Activity editor) {
        List<?> img = ((SyEditTradingVm) ReflectionHelpers.getField(editor, "vm")).getRc().getImg();
        // A record with no image list counts as zero photos.
        return img == null ? 0 : img.size();
    }

    @Test
    public void cameraPhotosAreUploadedOnceAndSavedWithTheRecord() throws Exception {
        // saved is the number of images expected on t2: 2 after the subscription editor and 4
        // after the order editor, because the second save keeps the first two.
        int saved = 0;
        for (int menu : new int[]{R.id.ll_xiegenjin, R.id.ll_saoma}) {
            Activity editor = openEditor(menu);
            // Only the first editor needs a room; after its save the record keeps it.
            if (saved == 0) {
                pickRoom(editor);
            }
            // Two photos must add exactly two files on the server, counted from the number stored
            // before them.
            int files = server.files.size();
            int shown = photos(editor);
            takePhoto(editor);
            Server.waitFor(() -> photos(editor) == shown + 1);
            takePhoto(editor);
            Server.waitFor(() -> photos(editor) == shown + 2);
            assertEquals(files + 2, server.files.size());
            App.click(editor, R.id.btn_save);
            Server.waitFor(editor::isFinishing);
            saved += 2;
            assertEquals(saved, server.find("tradings", "Id", "t2").getAsJsonObject("Rc").getAsJsonArray("Img").size());
        }
    }

    @Test
    public void recordWithoutSubscriptionIsFilledInAndSaved() throws Exception {
        // A bare t2 row with only Id and ProjectId, and no Rc, is added; the editor still opens,
        // saves the room and creates Rc.
        JsonObject t = new JsonObject();
        t.addProperty("Id", "t2");
        t.addProperty("ProjectId", "p1");
        server.table("tradings").add(t);
        Activity editor = openEditor(R.id.ll_xiegenjin);
        pickRoom(editor);
        App.click(editor, R.id.btn_save);
        Server.waitFor(editor::isFinishing);
        assertEquals("3栋1502", server.find("tradings", "Id", "t2").getAsJsonObject("Rc").get("Rn").getAsString());
    }

    @Test
    public void subscriptionPhotoIsUploadedWithTheRecord() throws Exception {
        Activity info = openRecord(R.id.ll_xiegenjin);
        App.click(info, R.id.btn_trading_edit);
        Activity editor = App.next();
        pickRoom(editor);
        App.click(editor, R.id.tv_photo_add);
        // The second item of the photo dialog opens a picker instead of the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity picker = App.next();
        File photo = File.createTempFile("room", ".jpg");
        Files.write(photo.toPath(), "PHOTO".getBytes());
        // The picker receives the temp file's URI, and App.returnResult hands its result back to
        // the editor, which uploads the photo, saves and finishes.
        shadowOf(picker).receiveResult(App.nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.returnResult(editor, picker);
        Server.waitFor(editor::isFinishing);

        JsonObject rc = server.find("tradings", "Id", "t2").getAsJsonObject("Rc");
        String photoId = rc.getAsJsonArray("Img").get(0).getAsJsonObject().get("Id").getAsString();
        // The stored file begins with byte 0xFF, unlike the temp file, whose bytes begin with P,
        // and the source file is left on disk.
        assertEquals((byte) 0xFF, server.files.get(photoId)[0]);
        assertTrue(photo.exists());

        // onResume is called by reflection so that the record screen reloads and shows the saved
        // room and one photo.
        ReflectionHelpers.callInstanceMethod(info, "onResume");
        Server.waitFor(() -> text(info, R.id.tv_trading_info).contains("房号：3栋1502"));
        assertTrue(text(info, R.id.tv_trading_info).contains("照片：1张"));
    }
}
