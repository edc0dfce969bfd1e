/*
 * Walks flows that a logged-in user starts from the work tab, against the stub server. Each form
 * test opens a form kind for a deal, fills its template rows, submits, and then checks what was
 * sent by reading the record the server stored in its applies table. The helpers are used in one
 * order: openForm reaches the form, row and fill find and set a row by its title, pickInPopup
 * answers the form's popup list, and submit waits for the new record. The rotation and commission
 * tests reach their screens through a dialog choice first.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvino.xfbroker.sl.view.XbTemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends LoggedInTest {
    /** The form of that kind on the deal with that house number, with its rows loaded. */
    private Activity openForm(String kind, String houseNum) throws Exception {
        // The apply entry first shows a list of application kinds. The row whose text contains
        // kind opens the list of deals.
        Activity types = App.openWork(main, "发起申请");
        App.clickRow((ListView) types.findViewById(R.id.lv_dict), kind);
        Activity deals = App.next();
        ListView list = (ListView) deals.findViewById(R.id.list_view);
        // The stub server returns three deals. Waiting for all of them keeps clickRow from missing
        // a row that has not loaded yet.
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        App.clickRow(list, houseNum);
        Activity form = App.next();
        // Rows are added after the deal's data arrives, so the form is returned only once at least
        // one row exists.
        Server.waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_apply_rows)).getChildCount() > 0);
        return form;
    }

    private static XbTemplateView row(Activity form, String title) {
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_apply_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child is cast, so ll_apply_rows must contain template views only.
            XbTemplateView r = (XbTemplateView) rows.getChildAt(i);
            if (r.getTitle().equals(title)) {
                return r;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void fill(Activity form, String title, String text) {
        ((TextView) row(form, title).findViewById(R.id.ed_template_content)).setText(text);
    }

    private JsonObject submit(Activity form) throws Exception {
        // The record count before the click marks where the new record will land. For example,
        // with 2 records stored, the new one is read from index 2.
        int before = server.table("applies").size();
        App.click(form, R.id.btn_apply_submit);
        Server.waitFor(() -> server.table("applies").size() > before);
        return server.table("applies").get(before).getAsJsonObject();
    }

    private static String field(JsonObject apply, String key) {
        return apply.getAsJsonObject("Fields").get(key).getAsString();
    }

    /** Taps the entry of the form's open popup list. */
    private static void pickInPopup(Activity form, String label) {
        // Read by reflection from the private field mPopupWindow, so renaming that field breaks
        // these tests. The popup must already be open.
        PopupWindow popup = ReflectionHelpers.getField(form, "mPopupWindow");
        LinearLayout holder = (LinearLayout) popup.getContentView().findViewById(R.id.ll_dialog_body_holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (((TextView) holder.getChildAt(i)).getText().toString().equals(label)) {
                holder.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void cancellationShowsTheDealAndSubmitsWithAnAttachment() throws Exception {
        Activity form = openForm("退房申请", "3-1201");
        assertEquals("认购退房", row(form, "业务类型").getContent());
        assertEquals("1807500.00", row(form, "成交总价").getContent());
        // Submitting with the reason left empty must stop at the check and show its toast.
        App.click(form, R.id.btn_apply_submit);
        assertEquals("请填写退房原因", App.toast());

        row(form, "上传附件").performClick();
        // Tapping the attachment row opens a picker screen, which in turn starts the system
        // content chooser.
        Activity picker = App.next();
        Intent system = App.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes());
        // The chooser's result goes to the picker, and the picker's own result is then handed back
        // to the form.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        App.returnResult(form, picker);
        fill(form, "退房原因", "客户资金紧张");
        fill(form, "销售经理确认", "同意");
        fill(form, "代理商现场负责人意见", "同意");
        fill(form, "开发商意见", "同意");
        JsonObject apply = submit(form);
        assertEquals("退房申请", apply.get("Type").getAsString());
        assertEquals("j1", apply.get("DealId").getAsString());
        assertEquals("客户资金紧张", field(apply, "Remark"));
        assertEquals("2", field(apply, "SelType"));
        String file = apply.getAsJsonArray("Files").get(0).getAsString();
        // The stored attachment must hold exactly the bytes of the picked file.
        assertEquals("JPEGDATA", new String(server.files.get(file)));
    }

    @Test
    public void changeRoomTakesThePickedRoomBack() throws Exception {
        Activity form = openForm("换房申请", "3-1201");
        assertEquals("3-1201", row(form, "原房号").getContent());
        assertEquals("9.8", row(form, "原折扣").getContent());
        row(form, "现房号").performClick();
        Activity rooms = App.next();
        ListView list = (ListView) rooms.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        // The row text in the room list and the value the form shows differ in format: the row
        // containing 5栋1101 fills 现房号 with 5-1101.
        App.clickRow(list, "5栋1101");
        assertEquals("5-1101", row(form, "现房号").getContent());
        // Fills the remaining rows with placeholder text before submitting.
        for (String t : new String[]{"现面积", "现总价", "现折扣", "付款情况", "需补差价", "已款情况", "调房原因"}) {
            fill(form, t, "1");
        }
        JsonObject apply = submit(form);
        assertEquals("5-1101", field(apply, "RoomNum"));
        assertEquals("u4", field(apply, "UnitsId"));
        assertEquals("yx4", field(apply, "YXFNum"));
        // Area is 120.5 even though 现面积 was filled with 1. The room fields sent therefore come
        // from the picked room's record, not from the typed rows.
        assertEquals("120.5", field(apply, "Area"));
    }

    @Test
    public void mortgageChangeShowsTheStoredBankAndSendsTheNewOne() throws Exception {
        Activity form = openForm("按揭资料变更申请", "3-1201");
        assertEquals("农业银行", row(form, "按揭银行").getContent());
        assertEquals("否", row(form, "资料收齐").getContent());
        assertEquals("20", row(form, "按揭年限").getContent());
        row(form, "按揭银行").performClick();
        pickInPopup(form, "中国银行");
        row(form, "资料收齐").performClick();
        pickInPopup(form, "是");
        fill(form, "资料变更原因", "换银行");
        JsonObject apply = submit(form);
        // The stored bank goes out under BankVal and the picked one under BankVal1. YN and YN1
        // pair up the same way for the other choice.
        assertEquals("2", field(apply, "BankVal"));
        assertEquals("3", field(apply, "BankVal1"));
        assertEquals("false", field(apply, "YN"));
        assertEquals("true", field(apply, "YN1"));
    }

    @Test
    public void postponementSendsThePickedDate() throws Exception {
        Activity form = openForm("签约延期申请", "1-2001");
        assertEquals("4200000.00", row(form, "定购总价").getContent());
        assertEquals("2026-12-31 14:00:00", row(form, "原约定签约日期").getContent());
        row(form, "延期签约日期").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 is January and the row shows 2027-01-15.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        assertEquals("2027-01-15", row(form, "延期签约日期").getContent());
        fill(form, "其他说明", "无");
        fill(form, "延期原因", "贷款未批");
        JsonObject apply = submit(form);
        assertEquals("2027-01-15", field(apply, "eTime"));
        assertEquals("郑女士", field(apply, "BuyName"));
    }

    @Test
    public void renameSendsTheChosenBuyerAndTheNewName() throws Exception {
        Activity form = openForm("更名申请", "3-1201");
        assertEquals("商业贷款", row(form, "原付款方式").getContent());
        assertEquals("周先生", row(form, "原认购姓名").getContent());
        row(form, "原认购姓名").performClick();
        PopupWindow popup = ReflectionHelpers.getField(form, "mPopupWindow");
        LinearLayout holder = (LinearLayout) popup.getContentView().findViewById(R.id.ll_dialog_body_holder);
        // The buyer is chosen by position, as the second popup entry.
        holder.getChildAt(1).performClick();
        assertEquals("吴女士", row(form, "原认购姓名").getContent());
        for (String t : new String[]{"现更名姓名", "证件号码", "联系电话", "联系地址", "更名关系", "折扣情况", "已付款情况", "更名原因"}) {
            fill(form, t, "x");
        }
        // Overwrites the placeholder the loop wrote, so the new name is the one distinct value.
        fill(form, "现更名姓名", "陈女士");
        JsonObject apply = submit(form);
        // BuyName carries the chosen buyer's id, c2, while BuyName1 carries the typed new name.
        assertEquals("c2", field(apply, "BuyName"));
        assertEquals("陈女士", field(apply, "BuyName1"));
        assertEquals("1", field(apply, "PayMethod"));
    }

    private Activity rotation() throws Exception {
        App.clickRow((ListView) main.findViewById(R.id.lv_work), "轮岗");
        // The rotation entry first asks for a project in an alert dialog. Item 0 is picked, and
        // the list opened for it must show two members.
        Server.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity list = App.next();
        ListView rows = (ListView) list.findViewById(R.id.lv_dict);
        Server.waitFor(() -> rows.getAdapter().getCount() == 2);
        return list;
    }

    /** Picks the colleague in the person list that the screen opened. */
    private static void pickPerson(String name) throws Exception {
        Activity people = App.next();
        ListView list = (ListView) people.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() > 1);
        App.clickRow(list, name);
    }

    @Test
    public void memberIsAddedToTheRotation() throws Exception {
        Activity list = rotation();
        App.click(list, R.id.btn_titlebar_right);
        Activity add = App.next();
        assertEquals("阳光花园", ((TextView) add.findViewById(R.id.tvProject)).getText().toString());
        App.click(add, R.id.btn_titlebar_right);
        // Saving before a member is chosen must only show this toast.
        assertEquals("请选择成员", App.toast());
        App.click(add, R.id.tvRenYuan);
        pickPerson("李四");
        App.click(add, R.id.btn_titlebar_right);
        // A colleague already in the rotation is refused with this toast, and the screen stays
        // open for another choice.
        Server.waitFor(() -> "该成员已在轮岗中".equals(App.toast()));
        App.click(add, R.id.tvRenYuan);
        pickPerson("王芳");
        App.click(add, R.id.btn_titlebar_right);
        Server.waitFor(add::isFinishing);
        // Nothing in this test moves the list screen through its lifecycle, so onResume is called
        // directly for it to load the list again.
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        ListView rows = (ListView) list.findViewById(R.id.lv_dict);
        Server.waitFor(() -> rows.getAdapter().getCount() == 3);
        // The new member is appended as the third entry, numbered 3.
        assertTrue(App.texts(rows.getAdapter().getView(2, null, rows)).contains("3. 王芳"));
    }

    @Test
    public void rotationOrderChangesWhereThePersonIsPlaced() throws Exception {
        Activity list = rotation();
        ListView rows = (ListView) list.findViewById(R.id.lv_dict);
        // Lays the list out so that its rows have positions and sizes the touch events can hit.
        App.scrollToEnd(rows);
        // Child views are indexed from the first visible row. For example, with row 0 scrolled
        // off, adapter position 1 is child 0.
        View row = rows.getChildAt(1 - rows.getFirstVisiblePosition());
        View sortButton = row.findViewById(R.id.btn_lungang_sort);
        float y = row.getTop() + row.getHeight() / 2f;
        // A leftward swipe across the middle of the row, from 90% to 20% of its width, which must
        // reveal the row's sort button.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 90}, {MotionEvent.ACTION_MOVE, 70}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], row.getWidth() * touch[1] / 100f, y, 0));
        }
        assertEquals(View.VISIBLE, sortButton.getVisibility());
        sortButton.performClick();
        Activity sort = App.next();
        // The sort screen shows the person of the swiped row, the second member.
        assertEquals("李四", ((TextView) sort.findViewById(R.id.tvProject)).getText().toString());
        App.click(sort, R.id.tvRenYuan);
        pickPerson("王芳");
        App.click(sort, R.id.btn_titlebar_right);
        Server.waitFor(sort::isFinishing);
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        Server.waitFor(() -> rows.getAdapter().getCount() == 3);
        // The picked colleague takes position 2, and the swiped member moves down to 3.
        assertTrue(App.texts(rows.getAdapter().getView(1, null, rows)).contains("2. 王芳"));
        assertTrue(App.texts(rows.getAdapter().getView(2, null, rows)).contains("3. 李四"));
    }

    @Test
    public void commissionDetailsListTheRulesInForce() throws Exception {
        App.clickRow((ListView) main.findViewById(R.id.lv_work), "佣金详情");
        Server.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity detail = App.next();
        ListView rules = (ListView) detail.findViewById(R.id.list_view);
        // Checked right after the screen starts, with no wait, so its three rules must already be
        // in the adapter by then.
        assertEquals(3, rules.getAdapter().getCount());
        assertTrue(App.texts(rules.getAdapter().getView(1, null, rules)).contains("认购奖励"));
    }
}
