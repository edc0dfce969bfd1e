/*
 * Drives the call-customer screens against the test server, as the logged-in broker, through
 * clicks and typing. Each test opens the 来电 work screen or a subordinates screen from the main
 * activity. It then works the forms and pickers and checks either the rows the lists show or the
 * records the server stored. Lists load asynchronously, so every step that depends on server data
 * first waits on the list adapter's count. A reload the server fails is checked against the rows
 * already on screen, for the call tab and for the demand tab.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends LoggedInTest {
    /**
     * Returns the list of the fragment at index in the host's fragment manager, once loaded. The
     * adapter count is awaited as rows + 1, so tab(ld, 0, 2) waits for 3 entries. Callers that
     * later compare against tab(...) pass the data-row count, not the adapter count.
     */
    private static ListView tab(FragmentActivity host, int index, int rows) throws Exception {
        Fragment f = host.getSupportFragmentManager().getFragments().get(index);
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list;
    }

    /** Picks the entry of the list screen the form opened, and hands it back. */
    private static void pick(Activity form, int listId, String label) throws Exception {
        Activity picker = App.next();
        ListView list = (ListView) picker.findViewById(listId);
        // Clicking before the server's rows arrive would find no matching label, so this waits for
        // more than one entry.
        Server.waitFor(() -> list.getAdapter().getCount() > 1);
        App.clickRow(list, label);
        App.returnResult(form, picker);
    }

    /**
     * Clicks a view inside the fragment, then idles the server and looper so the popup or reload
     * the click starts is in place before the caller reads fields.
     */
    private static void clickIn(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        Server.idle();
    }

    /** A reload that the server fails leaves the rows as they were. */
    private void failedReloadKeepsTheRows(Fragment f, ListView list) throws Exception {
        // The adapter count, extra entry included, is what must survive the failed reload
        // unchanged.
        int rows = list.getAdapter().getCount();
        // Every later list request in the same test fails from here on, not just the next one.
        server.on("getNHSalesCallList", req -> StubServer.fail("服务器繁忙"));
        ((View) ReflectionHelpers.getField(f, "name_btn_ok")).performClick();
        // The test treats the fragment's laiDianList becoming null as the sign that the failed
        // request has finished, before it compares the counts.
        Server.waitFor(() -> ReflectionHelpers.getField(f, "laiDianList") == null);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void newCallCustomerIsStoredAndListed() throws Exception {
        // The screen starts with two calls, so the new one must bring the tab to three.
        FragmentActivity ld = App.openWork(main, "来电");
        tab(ld, 0, 2);
        App.click(ld, R.id.btn_ld_add);
        Activity form = App.next();
        // Saving an empty form checks the required fields in order: project first, then name, then
        // phone, each with its own toast.
        App.click(form, R.id.btn_search);
        assertEquals("请选择项目", App.toast());
        App.click(form, R.id.ld_xm);
        pick(form, R.id.list_view, "阳光花园");
        App.click(form, R.id.btn_search);
        assertEquals("请输入名称", App.toast());
        App.type(form, R.id.ld_name, "严先生");
        App.click(form, R.id.btn_search);
        assertEquals("请输入电话", App.toast());
        App.type(form, R.id.ld_phone, "13700009999");
        App.click(form, R.id.ld_sex);
        pick(form, R.id.lv_dict, "女");
        App.click(form, R.id.ld_sx);
        pick(form, R.id.lv_dict, "学区");
        App.click(form, R.id.ld_qy);
        // The region picker is a popup held inside the form's pickerView field and is reached by
        // reflection. Each of the four clicks below descends one level.
        PopupWindow picker = ReflectionHelpers.getField(ReflectionHelpers.getField(form, "pickerView"), "mPopup");
        ListView levels = (ListView) picker.getContentView().findViewById(R.id.lv_picker);
        for (String level : new String[]{"江苏省", "苏州市", "工业园区", "湖西街道"}) {
            App.clickRow(levels, level);
        }
        // The four chosen levels are joined with no separator in the field.
        assertEquals("江苏省苏州市工业园区湖西街道", ((TextView) form.findViewById(R.id.ld_qy)).getText().toString());
        App.type(form, R.id.ld_Pay, "180万");
        App.click(form, R.id.btn_search);
        Server.waitFor(form::isFinishing);
        JsonObject call = server.find("calls", "Na", "严先生");
        // Only the last region level is stored in Tsp.
        assertEquals("湖西街道", call.get("Tsp").getAsString());
        assertEquals(3, call.get("Mc").getAsInt());
        assertEquals("180万", call.get("ITP").getAsString());
        assertTrue(call.get("Gd").getAsBoolean());
        // Returning from the form does not reload by itself here, so onResume is called on the
        // first tab's fragment to fetch the list again.
        ReflectionHelpers.callInstanceMethod(ld.getSupportFragmentManager().getFragments().get(0), "onResume");
        assertTrue(XiaShuTest.row(tab(ld, 0, 3), 0).contains("严先生"));
    }

    @Test
    public void callListFiltersByNameAndByTheMoreFiltersForm() throws Exception {
        FragmentActivity ld = App.openWork(main, "来电");
        ListView list = tab(ld, 0, 2);
        Fragment f = ld.getSupportFragmentManager().getFragments().get(0);
        // btn_sort opens the name search whose box and OK button are read by reflection below.
        clickIn(f, R.id.btn_sort);
        TextView name = ReflectionHelpers.getField(f, "name_search");
        name.setText("吕");
        ((View) ReflectionHelpers.getField(f, "name_btn_ok")).performClick();
        // Two entries means a single matching call, the one for 吕女士.
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && XiaShuTest.row(list, 0).contains("吕女士"));

        clickIn(f, R.id.btn_day);
        PopupWindow more = ReflectionHelpers.getField(f, "mPopupWindow");
        LinearLayout rows = (LinearLayout) more.getContentView().findViewById(R.id.ll_filter_item_holder);
        // The first item of the more-filters popup reloads without a name filter, back to both
        // calls (count 3).
        rows.getChildAt(0).performClick();
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        // The popup is opened again and re-read, because its second item opens a separate search
        // form.
        clickIn(f, R.id.btn_day);
        more = ReflectionHelpers.getField(f, "mPopupWindow");
        ((LinearLayout) more.getContentView().findViewById(R.id.ll_filter_item_holder)).getChildAt(1).performClick();
        Activity search = App.next();
        App.click(search, R.id.ls_mc);
        // Choosing 价格 as the main concern and confirming leaves only 何先生.
        pick(search, R.id.lv_dict, "价格");
        App.click(search, R.id.btn_titlebar_right);
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && XiaShuTest.row(list, 0).contains("何先生"));
        failedReloadKeepsTheRows(f, list);
    }

    @Test
    public void callOpensAndItsEditKeepsTheRegion() throws Exception {
        // Call k1 starts with no Dsk field, so the save below must still send it, which shows up
        // as an empty string.
        server.find("calls", "Id", "k1").remove("Dsk");
        FragmentActivity ld = App.openWork(main, "来电");
        ListView list = tab(ld, 0, 2);
        App.clickRow(list, "何先生");
        Activity detail = App.next();
        TextView text = (TextView) detail.findViewById(R.id.tv_text_page);
        // The detail page is a text page that fills in once GetNHSalesCallDetail answers.
        Server.waitFor(() -> text.getText().toString().contains("主要关注：价格"));
        App.click(detail, R.id.btn_titlebar_right);
        Activity edit = App.next();
        TextView phone = (TextView) edit.findViewById(R.id.ld_phone);
        // The edit form is filled from the server, and the phone being non-empty shows it has
        // loaded.
        Server.waitFor(() -> phone.getText().length() > 0);
        // The edit form shows the stored region joined with hyphens, unlike the new-call form.
        assertEquals("江苏省-南京市-玄武区", ((TextView) edit.findViewById(R.id.ld_qy)).getText().toString());
        phone.setText("13711112222");
        App.click(edit, R.id.btn_search);
        Server.waitFor(edit::isFinishing);
        JsonObject call = server.find("calls", "Id", "k1");
        assertEquals("13711112222", call.get("Tel").getAsString());
        // Saving with only the phone changed keeps the region parts and the price as they were.
        assertEquals("玄武区", call.get("Tw").getAsString());
        assertEquals("梅园新村街道", call.get("Tsp").getAsString());
        assertEquals("200万", call.get("ITP").getAsString());
        assertEquals("", call.get("Dsk").getAsString());

        // From now on the detail request fails, so the next edit form opens without its data.
        server.on("GetNHSalesCallDetail", req -> StubServer.fail("服务器繁忙"));
        App.click(detail, R.id.btn_titlebar_right);
        Activity unloaded = App.next();
        Server.waitFor(() -> "服务器繁忙".equals(App.toast()));
        App.type(unloaded, R.id.ld_name, "何先生");
        App.type(unloaded, R.id.ld_phone, "13700001111");
        // Even with name and phone typed, the save is refused because the form's detail never
        // loaded.
        App.click(unloaded, R.id.btn_search);
        assertEquals("来电详情未加载，请稍后重试", App.toast());
    }

    @Test
    public void subordinatesCallsShowTheirBrokerAndTheWorkTabKeepsTheOwn() throws Exception {
        // The subordinates call list holds three calls (count 4).
        ListView list = tab((FragmentActivity) XiaShuTest.fromSubordinates(main, R.id.btn_xs_laidian), 0, 3);
        // Each subordinate row shows the customer and, on the next line, that call's broker.
        assertTrue(XiaShuTest.row(list, 0).contains("曹先生\n李四"));
        // None of the three rows belongs to the logged-in broker 张三.
        for (int i = 0; i < 3; i++) {
            assertFalse(XiaShuTest.row(list, i).contains("张三"));
        }
        ListView own = tab(App.openWork(main, "来电"), 0, 2);
        // The own tab shows the project on the second line where the subordinates list shows the
        // broker.
        assertTrue(XiaShuTest.row(own, 0).contains("吕女士\n滨江一号"));
    }

    @Test
    public void demandTabListsOnlyCallsWithAPurchaseDemand() throws Exception {
        FragmentActivity ld = App.openWork(main, "来电");
        tab(ld, 0, 2);
        // Switching to the demand tab adds the second fragment, which lists one call.
        App.click(ld, R.id.rb_ld_qiugou);
        ListView demands = tab(ld, 1, 1);
        assertTrue(XiaShuTest.row(demands, 0).contains("何先生"));
        failedReloadKeepsTheRows(ld.getSupportFragmentManager().getFragments().get(1), demands);
    }

    @Test
    public void subordinatesDemandsFilterByDateAndProject() throws Exception {
        Activity qg = XiaShuTest.fromSubordinates(main, R.id.btn_xs_qiugou);
        // The subordinates demand list starts with two rows.
        ListView list = XiaShuTest.list(qg, 2);
        App.click(qg, R.id.btn_cTime);
        ((View) ReflectionHelpers.getField(qg, "BstTime")).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        ((View) ReflectionHelpers.getField(qg, "bt_ok")).performClick();
        // The date filter leaves only 施先生.
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && XiaShuTest.row(list, 0).contains("施先生"));
        // closed and opened again, the date panel is empty and OK sends no dates
        App.click(qg, R.id.btn_cTime);
        App.click(qg, R.id.btn_cTime);
        ((View) ReflectionHelpers.getField(qg, "bt_ok")).performClick();
        // With no dates sent, all three demands come back.
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        // the project panel, hidden by the name toggle, opens again on its own toggle
        App.click(qg, R.id.btn_status);
        // The name toggle hides the project panel, and the next status click must show it again
        // rather than close it.
        App.click(qg, R.id.btn_sort);
        App.click(qg, R.id.btn_status);
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(qg, "searchHeader")).getVisibility());
        ((TextView) ReflectionHelpers.getField(qg, "tv_search")).setText("滨江");
        ((View) ReflectionHelpers.getField(qg, "search_btn_ok")).performClick();
        // A project search on 滨江 leaves only 孔女士, and 阳光 leaves only 施先生.
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && XiaShuTest.row(list, 0).contains("孔女士"));
        ((TextView) ReflectionHelpers.getField(qg, "tv_search")).setText("阳光");
        ((View) ReflectionHelpers.getField(qg, "search_btn_ok")).performClick();
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && XiaShuTest.row(list, 0).contains("施先生"));
        App.clickRow(list, "施先生");
        Activity detail = App.next();
        TextView text = (TextView) detail.findViewById(R.id.tv_text_page);
        // The demand detail shows the intended deal price the server stored for that call.
        Server.waitFor(() -> text.getText().toString().contains("意向成交价：150万"));
    }
}
