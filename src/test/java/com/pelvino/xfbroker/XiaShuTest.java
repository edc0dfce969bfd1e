/*
 * Robolectric checks on the subordinates' screens: their lists, the customer filter by broker name
 * and by date, customer editing, recommendations, handled deals, and the follow-up and share
 * entries of a recommendation's menu. They use the main and server fields inherited from
 * LoggedInTest. Static helpers chain the screens: list fetches a screen's list_view and waits on
 * its row count, row reads one row's texts, fromSubordinates opens the subordinates' screen and
 * then the screen behind an entry button, recommendation opens one customer's details, and menu
 * taps an entry of the title-bar popup. Each step takes the next activity from App.next, so
 * screens must be opened in the order shown. The final checks read records back through
 * server.find.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.api.bean.SyMyReleaseVm;
import com.pelvino.xfbroker.sl.activity.XSBanLiListActivity;
import com.pelvino.xfbroker.sl.activity.XSListActivity;
import com.pelvino.xfbroker.sl.activity.XSTuiJianListActivity;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XiaShuTest extends LoggedInTest {
    /**
     * The condition given to Server.waitFor expects one more adapter item than data rows, so
     * list(xs, 2) waits for a count of 3.
     */
    static ListView list(Activity a, int rows) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list;
    }

    /**
     * Row i's view is built fresh, with no recycled view passed, and its texts are gathered by
     * App.texts so that contains checks see what the row would display.
     */
    static String row(ListView list, int i) {
        return App.texts(list.getAdapter().getView(i, null, list));
    }

    /** The subordinates' screen, and the screen its entry button opens. */
    static Activity fromSubordinates(XbMainActivity main, int button) throws Exception {
        // The subordinates' list is loaded to its two rows before the entry button is tapped.
        FragmentActivity xs = App.openMine(main, R.id.tv_mine_guiji);
        list(xs, 2);
        App.click(xs, button);
        return App.next();
    }

    /** A subordinate's recommendation details, opened from the subordinates' recommendations. */
    static Activity recommendation(XbMainActivity main, String customer) throws Exception {
        ListView recs = list(fromSubordinates(main, R.id.btn_xs_tuijian), 2);
        App.clickRow(recs, customer);
        Activity details = App.next();
        TextView text = (TextView) details.findViewById(R.id.tv_text_page);
        // The condition needs more than the customer's name in the page text: the private
        // mNewHouseDemand field, read by reflection, must also be non-null.
        Server.waitFor(() -> text.getText().toString().contains(customer) && ReflectionHelpers.getField(details, "mNewHouseDemand") != null);
        return details;
    }

    /** Taps the entry of the recommendation's menu. */
    static void menu(Activity details, int item) {
        App.click(details, R.id.btn_titlebar_right);
        // The popup comes from the private mPopupWindow field, read after the title-bar tap. Its
        // entries are looked up in its content view, not in the activity's window.
        PopupWindow popup = ReflectionHelpers.getField(details, "mPopupWindow");
        popup.getContentView().findViewById(item).performClick();
        Server.idle();
    }

    @Test
    public void subordinateScreensKeepOneListWhenRecreated() {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(XSListActivity.class, XSTuiJianListActivity.class, XSBanLiListActivity.class)) {
            // recreate destroys and rebuilds each screen. A single fragment afterwards shows that
            // the restored fragment was not added a second time.
            FragmentActivity again = Robolectric.buildActivity(screen).setup().recreate().get();
            assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void subordinatesCustomersFilterByBrokerAndDateAndOpen() throws Exception {
        FragmentActivity xs = App.openMine(main, R.id.tv_mine_guiji);
        ListView subs = list(xs, 2);
        assertTrue(row(subs, 0).contains("李四"));
        App.click(xs, R.id.btn_xs_kehu);
        Activity kr = App.next();
        // Four customers mean an adapter count of 5 under the rows-plus-one rule.
        ListView customers = list(kr, 4);
        assertTrue(row(customers, 0).contains("褚先生"));
        App.click(kr, R.id.btn_sort);
        // The filter's widgets are private fields of the activity, read by reflection under their
        // names as they stand.
        TextView name = ReflectionHelpers.getField(kr, "name_search");
        name.setText("王芳");
        ((View) ReflectionHelpers.getField(kr, "name_btn_ok")).performClick();
        // Here the count is compared directly, without the list helper: 3 means two customers for
        // the name typed above.
        Server.waitFor(() -> customers.getAdapter().getCount() == 3);
        App.click(kr, R.id.btn_cTime);
        ((View) ReflectionHelpers.getField(kr, "BstTime")).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 11 is the twelfth month.
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        ((View) ReflectionHelpers.getField(kr, "bt_ok")).performClick();
        // A count of 2 means a single customer remains after both the name filter and the date
        // filter.
        Server.waitFor(() -> customers.getAdapter().getCount() == 2 && row(customers, 0).contains("陈女士"));

        App.clickRow(customers, "陈女士");
        Activity detail = App.next();
        TextView text = (TextView) detail.findViewById(R.id.tv_text_page);
        // The detail page must show the customer's stored phone number before its title-bar button
        // opens the edit screen.
        Server.waitFor(() -> text.getText().toString().contains("电话：13500000005"));
        App.click(detail, R.id.btn_titlebar_right);
        Activity edit = App.next();
        TextView tel = (TextView) edit.findViewById(R.id.ed_customer_tel);
        // The phone field must first hold the loaded number before the new number is typed over
        // it.
        Server.waitFor(() -> tel.getText().length() > 0);
        tel.setText("13900000099");
        App.click(edit, R.id.btn_customer_save);
        Server.waitFor(edit::isFinishing);
        // The saved number is read back from the server's customers records by Id c5, which shows
        // that the edit reached the server.
        assertEquals("13900000099", server.find("customers", "Id", "c5").get("Tel").getAsString());
    }

    @Test
    public void subordinatesRecommendationsAndHandledDeals() throws Exception {
        // Two recommendations and one handled deal, so the helper waits for adapter counts of 3
        // and 2.
        ListView recs = list(fromSubordinates(main, R.id.btn_xs_tuijian), 2);
        assertTrue(row(recs, 0).contains("冯先生"));
        assertTrue(row(recs, 1).contains("王芳 推荐至 滨江一号"));
        ListView deals = list(fromSubordinates(main, R.id.btn_xs_banli), 1);
        assertTrue(row(deals, 0).contains("5-0801"));
    }

    @Test
    public void followUpWrittenFromTheRecommendationMenuShowsInTheFollowUps() throws Exception {
        Activity follows = App.openWork(main, "跟进");
        ListView list = (ListView) follows.findViewById(R.id.list_view);
        // The follow-ups list is opened first, with 11 adapter items, and kept, so the new
        // follow-up can later be checked at its top.
        Server.waitFor(() -> list.getAdapter().getCount() == 11);
        Activity details = recommendation(main, "冯先生");
        menu(details, R.id.ll_genjin);
        Activity write = App.next();
        App.type(write, R.id.ed_guangbo_content, "客户约下周签约");
        App.click(write, R.id.btn_guangbo_send);
        Server.waitFor(write::isFinishing);
        // The new follow-up is found on the server by its content, and its Cna field must name the
        // recommendation's customer.
        assertEquals("冯先生", server.find("follows", "Cn", "客户约下周签约").get("Cna").getAsString());
        SyMyReleaseVm top = (SyMyReleaseVm) list.getAdapter().getItem(0);
        assertEquals("客户约下周签约", top.getFo().getCn());
        assertEquals("f13", top.getFo().getId());

        menu(details, R.id.ll_fenxiang);
        // Sharing yields two intents: the started screen's intent, which must carry a demand
        // extra, and a chooser whose wrapped EXTRA_INTENT text names the customer.
        Intent share = App.next().getIntent();
        Intent chooser = App.nextIntent();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("冯先生"));
        assertTrue(share.getSerializableExtra("demand") != null);
    }
}
