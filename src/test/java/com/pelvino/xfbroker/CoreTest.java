/*
 * Checks two app pieces without logging in: the broadcast helper, and the paging list content. A
 * fresh test server is started before each test and stopped after it, and the test receiver is
 * unregistered in teardown too. The broadcast test counts the intents a receiver collects. The
 * paging test records which page numbers the list asks for as it is scrolled to the end.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.util.Crypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private StubServer server;
    /**
     * Every intent the receiver gets is appended here, so the assertions count deliveries.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        // Unregistered again here so that a failing test does not leave the receiver attached for
        // later tests.
        BrokerBroadcast.unregistBroadcastReceiver(receiver);
        server.stop();
    }

    /**
     * Hashes the plain password with MD5 twice. RegisterTest passes this form of the password to
     * BrokerApplication.login.
     */
    static String saved(String plain) {
        return Crypto.getMD5(Crypto.getMD5(plain));
    }

    @Test
    public void broadcastReachesRegisteredReceiversOnly() {
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_CLEAN_CONDITION, BrokerBroadcast.ACTION_LOGOUT}, receiver);
        // The receiver listens for this action, so this send is counted, while the SP_REFRESH sent
        // next is not among its actions.
        BrokerApplication.gApplication.sendBroadcast(new Intent().setAction(BrokerBroadcast.ACTION_CLEAN_CONDITION));
        BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_SP_REFRESH));
        Server.idle();
        assertEquals(1, received.size());
        BrokerBroadcast.unregistBroadcastReceiver(receiver);
        // Logout runs after unregistering, so nothing it broadcasts may reach the receiver, and
        // the count must stay at one.
        BrokerApplication.logout();
        Server.idle();
        assertEquals(1, received.size());
    }

    @Test
    public void listContentPagesAndStopsAtTheLastPage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> asked = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(a, android.R.layout.simple_list_item_1);
        PtrlListContent list = new PtrlListContent(a) {
            @Override
            protected void getPage(int page, boolean isRefresh) {
                asked.add(page);
            }
        };
        list.getListView().setAdapter(adapter);
        a.setContentView(list.getView());
        // The initial load makes the first request.
        list.loadInitialPage(true);
        for (int i = 0; i < 30; i++) adapter.add("row " + i);
        // Marks page 1 of 2 as done, so reaching the end of the 30 rows must ask for page 2.
        list.loadComplete(1, 2);
        App.scrollToEnd(list.getListView());
        assertEquals(2, asked.size());
        assertEquals(2, (int) asked.get(1));
        for (int i = 0; i < 30; i++) adapter.add("more " + i);
        // Page 2 of 2 is the last, so scrolling to the end again asks for nothing more.
        list.loadComplete(2, 2);
        App.scrollToEnd(list.getListView());
        assertEquals(2, asked.size());
    }
}
