/*
 * Exercises the listing (房源) screens as the logged-in broker against the test server. The tests
 * cover searching and clearing the listings list, the my tab, the record screens a row's dialog
 * offers, the floor-plan list and its detail, and the two add screens. The last test adds a
 * listing through the type picker and form, then finds it in the my tab and in its log. Rows are
 * compared by rendering each adapter view and joining its texts.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvino.xfbroker.ui.activity.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HouseTest extends LoggedInTest {
    /** The list of the fragment shown last in the host. */
    private static ListView list(FragmentActivity host, int index) {
        // Reads the list straight away without waiting, so callers wait on its count themselves.
        Fragment f = host.getSupportFragmentManager().getFragments().get(index);
        return (ListView) f.getView().findViewById(R.id.list_view);
    }

    private static String row(ListView list, int i) {
        // Renders a fresh row view with no view to reuse, so the texts come from the adapter's
        // current data.
        return App.texts(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void listingsListSearchesAndClearsTheCondition() throws Exception {
        FragmentActivity hs = App.openWork(main, "房源列表");
        ListView all = list(hs, 0);
        Server.waitFor(() -> all.getAdapter().getCount() == 3);
        Fragment f = hs.getSupportFragmentManager().getFragments().get(0);
        ((TextView) f.getView().findViewById(R.id.et_hs_search)).setText("滨江");
        f.getView().findViewById(R.id.btn_hs_search).performClick();
        // Searching 滨江 leaves one listing, 钱业主's.
        Server.waitFor(() -> all.getAdapter().getCount() == 2 && row(all, 0).contains("钱业主"));
        // The title bar's right button clears the search box and reloads all listings.
        App.click(hs, R.id.btn_titlebar_right);
        Server.waitFor(() -> all.getAdapter().getCount() == 3);
        assertEquals("", ((TextView) f.getView().findViewById(R.id.et_hs_search)).getText().toString());

        App.click(hs, R.id.btn_my_guangbo);
        // The my tab is the host's second fragment, with one listing of the broker's.
        ListView mine = list(hs, 1);
        Server.waitFor(() -> mine.getAdapter().getCount() == 2);
        assertTrue(row(mine, 0).contains("阳光花园3栋1201"));
    }

    @Test
    public void listingRowOpensItsRecordsAndOwnership() throws Exception {
        FragmentActivity hs = App.openWork(main, "房源列表");
        ListView all = list(hs, 0);
        Server.waitFor(() -> all.getAdapter().getCount() == 3);
        App.clickRow(all, "阳光花园3栋1201");
        // A row click offers a choice dialog: item 0 opens the records list titled 动态列表, item 2
        // the viewings, and item 3 the ownership screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        FragmentActivity logs = App.next();
        assertEquals("动态列表", ((TextView) logs.findViewById(R.id.tvTitle)).getText().toString());
        ListView logList = list(logs, 0);
        Server.waitFor(() -> logList.getAdapter().getCount() == 3);
        assertTrue(row(logList, 1).contains("调整价格为185万"));

        // The listings screen stays open under the opened screens, so the same row is clicked
        // again for each choice.
        App.clickRow(all, "阳光花园3栋1201");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        FragmentActivity viewings = App.next();
        ListView viewList = list(viewings, 0);
        Server.waitFor(() -> viewList.getAdapter().getCount() == 2);
        assertTrue(row(viewList, 0).contains("带客户孙先生看房"));

        App.clickRow(all, "阳光花园3栋1201");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Activity guishu = App.next();
        ListView owners = (ListView) guishu.findViewById(R.id.list_view);
        // The ownership list is read without waiting and holds two entries, each showing a broker
        // and a department.
        assertEquals(2, owners.getAdapter().getCount());
        assertTrue(row(owners, 0).contains("张三\n销售一部"));
    }

    @Test
    public void floorPlanListOpensTheDetailAndItsPicture() throws Exception {
        Activity plans = App.openWork(main, "户型");
        ListView list = (ListView) plans.findViewById(R.id.list_view);
        // Four entries, and the 四室两厅 row opens a detail whose picture opens the image browser.
        Server.waitFor(() -> list.getAdapter().getCount() == 4);
        App.clickRow(list, "四室两厅");
        Activity detail = App.next();
        assertEquals("江景", ((TextView) detail.findViewById(R.id.khjg_tv2)).getText().toString());
        assertEquals("420万", ((TextView) detail.findViewById(R.id.khjg_tv4)).getText().toString());
        App.click(detail, R.id.khjg_img);
        assertTrue(App.next() instanceof ImageBrowserActivity);
    }

    @Test
    public void titleThatTheScreenSetsStays() throws Exception {
        Activity picker = App.openWork(main, "新增房源");
        assertEquals("新增房源", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void typePickerLeadsToAFormWhoseSaveIsStoredAndListed() throws Exception {
        Activity picker = App.openWork(main, "新增客源");
        // The type picker is headed 求购, and choosing 求购商铺 opens the listing form for that type.
        assertEquals("求购", ((TextView) picker.findViewById(R.id.text_nan)).getText().toString());
        App.clickRow((ListView) picker.findViewById(R.id.type_lv), "求购商铺");
        Activity form = App.next();
        // Saving the empty form is refused with a toast naming the area and phone, and no record
        // is stored.
        App.click(form, R.id.btn_fy_save);
        assertEquals("请填写意向区域和客户电话", App.toast());
        App.type(form, R.id.ed_fy_title, "高新区临街商铺");
        App.type(form, R.id.ed_fy_area, "60");
        App.type(form, R.id.ed_fy_price, "200万");
        App.type(form, R.id.ed_fy_name, "孙先生");
        App.type(form, R.id.ed_fy_tel, "13600000009");
        App.click(form, R.id.btn_fy_save);
        Server.waitFor(form::isFinishing);
        JsonObject stored = server.find("listings", "Title", "高新区临街商铺");
        // The stored listing has type 13 and broker b1.
        assertEquals(13, stored.get("Type").getAsInt());
        assertEquals("b1", stored.get("BrokerId").getAsString());

        FragmentActivity hs = App.openWork(main, "房源列表");
        App.click(hs, R.id.btn_my_guangbo);
        ListView mine = list(hs, 1);
        // The new listing brings the my tab from two to three, and it is shown first with its
        // type.
        Server.waitFor(() -> mine.getAdapter().getCount() == 3);
        assertTrue(row(mine, 0).contains("高新区临街商铺\n求购商铺"));
        App.clickRow(mine, "高新区临街商铺");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ListView logs = list(App.next(), 0);
        // Its records list starts with the 新增房源 entry the save created.
        Server.waitFor(() -> logs.getAdapter().getCount() > 0 && row(logs, 0).contains("新增房源"));
    }
}
