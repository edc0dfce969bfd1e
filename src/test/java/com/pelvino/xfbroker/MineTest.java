/*
 * Checks the 我的 tab and the screens its rows open, each test logging in by itself as a chosen
 * broker. The 我的 fragment is looked up from the main activity, and each row is opened through
 * App.openMine. The result is either an activity or a list whose rows are awaited and read. The
 * tests cover one broker's profile and rows, a broker whose subordinates row is hidden, a
 * company-1031 broker's contract PDF, and logout followed by a fresh start.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.gongban.activity.GB_SheZhiActivity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;
import com.pelvino.xfbroker.sl.activity.XbTuiJianDetailsActivity;
import com.pelvino.xfbroker.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {
    /** The rows of the list screen the 我的 row opens. */
    private static ListView rows(XbMainActivity main, int row, int count) throws Exception {
        // Opens the 我的 row with this id and waits for its list to reach count entries.
        return XiaShuTest.list(App.openMine(main, row), count);
    }

    @Test
    public void tabShowsTheBrokerAndItsRowsOpenTheirScreens() throws Exception {
        XbMainActivity main = StartTest.loginFully("zhangsan");
        Fragment mine = App.mine(main);
        assertEquals("张三", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
        // Department and role are joined by four spaces.
        assertEquals("销售一部    销售经理", ((TextView) mine.getView().findViewById(R.id.tv_dep_role)).getText().toString());
        // zhangsan's 我的 tab hides the contract row.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.ll_mine_hetong).getVisibility());
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_aboutme, 2), 0).contains("赞了你的跟进"));
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_integral, 3), 2).contains("迟到"));
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_callrecord, 2), 1).contains("+50"));
        ListView yongjin = rows(main, R.id.tv_mine_wdtc, 3);
        // The commission list shows amounts with 元, and its third row holds 33600 元.
        assertTrue(XiaShuTest.row(yongjin, 0).contains("18075 元"));
        assertTrue(XiaShuTest.row(yongjin, 2).contains("33600 元"));
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_jixiao, 2), 0).contains("来电 2  跟进 6  成交 1"));
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_tongxun, 3), 2).contains("王芳"));
        assertTrue(XiaShuTest.row(rows(main, R.id.tv_mine_yeji, 2), 1).contains("4200000"));
        ListView recs = rows(main, R.id.tv_mine_tuijian, 2);
        // A recommendation row opens its detail screen.
        App.clickRow(recs, "郑女士");
        assertTrue(App.next() instanceof XbTuiJianDetailsActivity);
        assertTrue(App.openMine(main, R.id.tv_mine_settings) instanceof GB_SheZhiActivity);
    }

    @Test
    public void subordinatesRowShowsOnlyWithTheRight() throws Exception {
        XbMainActivity main = StartTest.loginFully("lisi");
        assertEquals(View.GONE, App.mine(main).getView().findViewById(R.id.ll_guiji).getVisibility());
    }

    @Test
    public void contractRowOfA1031BrokerOpensThePdf() throws Exception {
        // Logs in to company 1031 as wangwu, whose 我的 tab shows the contract row.
        XbMainActivity main = StartTest.loginFully("1031", "wangwu");
        Fragment mine = App.mine(main);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_mine_hetong).getVisibility());
        // The contract row needs the path the server returns, so the test waits for the tab's url
        // field before opening it.
        Server.waitFor(() -> ReflectionUrl.of(mine) != null);
        Activity file = App.openMine(main, R.id.tv_mine_hetong);
        PDFView pdf = (PDFView) file.findViewById(R.id.pdf_file);
        // The opened PDF screen loads the one-page contract.
        Server.waitFor(() -> pdf.getPageCount() == 1);
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartDoesNotLogIn() throws Exception {
        XbMainActivity main = StartTest.loginFully("zhangsan");
        assertTrue(App.openMine(main, R.id.btn_logout) instanceof LoginActivity);
        // Logout also clears the last broker the config keeps.
        assertNull(BrokerConfig.getInstance().getLastBroker());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper by 1.1 seconds lets the splash screen's delayed step run. With
        // no last broker it goes to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(App.next() instanceof LoginActivity);
    }

    /** The contract path the tab keeps once the server answered. */
    static class ReflectionUrl {
        /**
         * Reads the fragment's private url field by reflection.
         */
        static String of(Fragment mine) {
            return org.robolectric.util.ReflectionHelpers.getField(mine, "url");
        }
    }
}
