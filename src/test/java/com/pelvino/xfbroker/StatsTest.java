/*
 * Robolectric tests of the project statistics screen and of its department report, run for the
 * broker zhangsan of company 1001. The stub server's date is fixed at 2026-12-10. Each test waits
 * for the counters, rankings, charts and list rows that the screens fill from server replies. The
 * asserted figures come from the stub server's seed data. Some tests change that data before or
 * during the run (a copied call, an empty department table, a failing statistics handler) to show
 * that the screens follow it.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private StubServer server;
    private XbMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is set up here rather than through ServerTest, so that its date can be fixed
        // before the login.
        server = Server.start();
        // Fixing the date keeps every period the screen asks for relative to one known day, so the
        // asserted counts stay stable.
        server.today = "2026-12-10";
        main = StartTest.loginFully("zhangsan");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The picker's three project rows load from the server before the named project can be tapped;
     * the choice then shows in the stats screen's project field.
     */
    private static void pickProject(Activity stats) throws Exception {
        App.click(stats, R.id.tvProject);
        Activity projects = App.next();
        ListView list = (ListView) projects.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 3);
        App.clickRow(list, "阳光花园");
    }

    @Test
    public void projectCountersRankingsAndChartsFollowTheStoredData() throws Exception {
        Activity stats = App.openWork(main, "项目统计");
        pickProject(stats);
        assertEquals("阳光花园", text(stats, R.id.tvProject));
        // The default period shows two follow-ups and no calls; each period button then asks the
        // server again.
        Server.waitFor(() -> text(stats, R.id.tv_follow_totalcount).equals("2"));
        assertEquals("0", text(stats, R.id.tv_laidianNum));
        App.click(stats, R.id.rb_broker_week);
        Server.waitFor(() -> text(stats, R.id.tv_laidianNum).equals("1") && text(stats, R.id.tv_daofangNum).equals("2"));
        App.click(stats, R.id.rb_broker_moonth1);
        // Deals in this period: 2, with a total amount of 3106900, both from the seed data.
        Server.waitFor(() -> text(stats, R.id.tv_cjNum2).equals("2") && text(stats, R.id.tv_cjNum3).equals("3106900"));
        App.click(stats, R.id.rb_broker_moonth2);
        Server.waitFor(() -> text(stats, R.id.tv_First).equals("张三 1") && text(stats, R.id.tv_Second).equals("李四 1"));
        App.click(stats, R.id.btn_zffy);
        // This ranking has no entries, so both top places are cleared rather than keeping the
        // earlier names.
        Server.waitFor(() -> text(stats, R.id.tv_First).isEmpty() && text(stats, R.id.tv_Second).isEmpty());
        App.click(stats, R.id.btn_follow);
        Server.waitFor(() -> text(stats, R.id.tv_First).equals("张三 4") && text(stats, R.id.tv_Second).equals("李四 1"));
        BarChart calls = (BarChart) stats.findViewById(R.id.barchartfollow);
        // The follow-up chart has 30 x values, and in the seed data the entry at index 22 has the
        // value 1.
        assertEquals(30, calls.getData().getXVals().size());
        assertEquals(1f, calls.getData().getDataSet().getEntries().get(22).getVal(), 0);

        // A copy of call k3, given a new id and dated on the server's date, adds one call today.
        // After the day period and the project are picked again, the screen shows 1 call and 3
        // follow-ups.
        JsonObject call = server.find("calls", "Id", "k3").deepCopy();
        call.addProperty("Id", "k9");
        call.addProperty("Ct", "2026-12-10 09:00:00");
        server.table("calls").add(call);
        App.click(stats, R.id.rb_broker_day);
        pickProject(stats);
        Server.waitFor(() -> text(stats, R.id.tv_laidianNum).equals("1") && text(stats, R.id.tv_follow_totalcount).equals("3"));
    }

    @Test
    public void departmentReportShowsTheDaysFiguresOfTheChosenDepartment() throws Exception {
        Activity stats = App.openWork(main, "项目统计");
        App.click(stats, R.id.btn_titlebar_right);
        FragmentActivity report = App.next();
        Fragment f = report.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        // Waits both for the two list rows and for the fragment's private Vm field, which is read
        // by reflection, so that the report has loaded before the date is changed.
        Server.waitFor(() -> list.getAdapter().getCount() == 2 && ReflectionHelpers.getField(f, "Vm") != null);
        // the list loads again for the default department
        Thread.sleep(200);
        // Runs the results posted by the reload on the main looper before the date field is used.
        Server.idle();
        f.getView().findViewById(R.id.ll_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 11 means December, and this picks 7 December
        // 2026.
        date.updateDate(2026, 11, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.idle();
        // the first department with a parent is taken until one is chosen
        Server.waitFor(() -> XiaShuTest.row(list, 0).contains("来电：1\n来访：0\n跟进：0"));
        f.getView().findViewById(R.id.ll_bumen).performClick();
        Activity deps = App.next();
        ListView depList = (ListView) deps.findViewById(R.id.lv_dict);
        Server.waitFor(() -> depList.getAdapter().getCount() == 2);
        // Choosing a department updates the label and reloads the day, so the follow-up count
        // changes from 0 to 1.
        App.clickRow(depList, "销售一部");
        assertEquals("销售一部", ((TextView) f.getView().findViewById(R.id.tv_bumen)).getText().toString());
        Server.waitFor(() -> XiaShuTest.row(list, 0).contains("来电：1\n来访：0\n跟进：1"));
        // The department list cached in BrokerConfig keeps the second department at index 1.
        assertEquals("销售二部", BrokerConfig.getInstance().getBmTjList().getBmTjList().get(1).getN());

        // a day whose figures the server fails to give shows none
        server.on("GetStatisticalStatement", req -> StubServer.fail("服务器繁忙"));
        // Once the handler fails, picking 8 December leaves the list with a single row.
        f.getView().findViewById(R.id.ll_time).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void reportOfACompanyWithoutDepartmentsOpens() throws Exception {
        // Replaces the seeded departments with an empty array before the report is opened.
        server.data.add("departments", new JsonArray());
        Activity stats = App.openWork(main, "项目统计");
        App.click(stats, R.id.btn_titlebar_right);
        FragmentActivity report = App.next();
        Fragment f = report.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 2);
        Thread.sleep(200);
        Server.idle();
        // With no departments, the department label stays empty.
        assertEquals("", ((TextView) f.getView().findViewById(R.id.tv_bumen)).getText().toString());
    }
}
