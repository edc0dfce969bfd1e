/*
 * Declares this app's broadcast action names and extra keys, and wraps registering, unregistering
 * and sending them through the application context held in BrokerApplication.gApplication. Each
 * action is the package prefix plus its own name. Receivers register through the single-action or
 * array overload and are removed through unregistBroadcastReceiver. broadcast pins each Intent to
 * this app's package before sending, and the two login helpers go through it too.
 */
package com.pelvino.xfbroker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.pelvino.xfbroker.BrokerApplication;

/**
 * The app's broadcasts. Receivers are registered on the application context, so a plain
 * Context.sendBroadcast of these actions reaches them too.
 */
public class BrokerBroadcast {
    /**
     * Prefix shared by every action name and by two of the bundle keys; for example, ACTION_LOGIN
     * becomes "com.pelvino.xfbroker.ACTION_LOGIN".
     */
    private static final String P = "com.pelvino.xfbroker.";
    public static final String ACTION_LOGIN = P + "ACTION_LOGIN";
    public static final String ACTION_LOGOUT = P + "ACTION_LOGOUT";
    public static final String ACTION_RLOGIN = P + "ACTION_RLOGIN";
    public static final String ACTION_WRITE_FOLLOW = P + "ACTION_WRITE_FOLLOW";
    public static final String ACTION_ZAN = P + "ACTION_ZAN";
    public static final String ACTION_PINGLUN = P + "ACTION_PINGLUN";
    public static final String ACTION_GUANG_BO_PING_LUN = P + "ACTION_GUANG_BO_PING_LUN";
    public static final String ACTION_BmTj_Select = P + "ACTION_BmTj_Select";
    public static final String ACTION_JY_SEARCH = P + "ACTION_JY_SEARCH";
    public static final String ACTION_JY_SEARCH1 = P + "ACTION_JY_SEARCH1";
    public static final String ACTION_LUNGANG_REFRESH = P + "ACTION_LUNGANG_REFRESH";
    public static final String ACTION_LUNGANG_REFRESH1 = P + "ACTION_LUNGANG_REFRESH1";
    public static final String ACTION_DINGGOU_SAVE = P + "ACTION_DINGGOU_SAVE";
    public static final String ACTION_RENCHOU_MFEDIT_SUCCESS = P + "ACTION_RENCHOU_MFEDIT_SUCCESS";
    public static final String ACTION_QIUGOU_ADDFH = P + "ACTION_QIUGOU_ADDFH";
    public static final String ACTION_RENCHOU_MFEDIT = P + "ACTION_RENCHOU_MFEDIT";
    public static final String ACTION_KUANXIANG_EDIT = P + "ACTION_KUANXIANG_EDIT";
    public static final String ACTION_HTXIAZAI = P + "ACTION_HTXIAZAI";
    public static final String ACTION_LD_REFRESH = P + "ACTION_LD_REFRESH";
    public static final String ACTION_MESSAGE_REMIND = P + "ACTION_MESSAGE_REMIND";
    public static final String ACTION_ICON_CHANGED = P + "ACTION_ICON_CHANGED";
    public static final String ACTION_INTEGRAL_REMIND = P + "ACTION_INTEGRAL_REMIND";
    public static final String ACTION_RELATEDME_REMIND = P + "ACTION_RELATEDME_REMIND";
    public static final String ACTION_SP_REFRESH = P + "ACTION_SP_REFRESH";
    public static final String ACTION_CLEAN_CONDITION = P + "ACTION_CLEAN_CONDITION";

    /**
     * Some extra keys are plain words and two carry the package prefix, so sender and receiver
     * must use the same constant rather than retyping the string.
     */
    public static final String BUNDLE_SUCCESS = "success";
    public static final String BUNDLE_RSUCCESS = "rsuccess";
    public static final String BUNDLE_MESSAGE = "message";
    public static final String BUNDLE_TASK = "task";
    public static final String BUNDLE_DINDANSEACH = P + "BUNDLE_DINDANSEACH";
    public static final String BUNDLE_TASK_FANGHAO = P + "BUNDLE_TASK_FANGHAO";
    public static final String BUNDLE_HTSUCCESS = "htsuccess";

    /**
     * Each helper looks up the context here on every call, so gApplication must be set before any
     * of them runs, or the call throws NullPointerException.
     */
    private static Context app() {
        return BrokerApplication.gApplication;
    }

    public static void registBroadcastReceiver(String action, BroadcastReceiver receiver) {
        registBroadcastReceiver(new String[]{action}, receiver);
    }

    /**
     * All actions go into one IntentFilter, so the one receiver gets each of them; an empty array
     * registers a filter that matches nothing.
     */
    public static void registBroadcastReceiver(String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // From API 33 the receiver is registered as RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it; older versions use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            app().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app().registerReceiver(receiver, filter);
        }
    }

    public static void unregistBroadcastReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException when a receiver is unregistered without being
        // registered, or twice; swallowing it lets teardown code call this without tracking state.
        try {
            app().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void broadcast(Intent intent) {
        // Setting the package makes the Intent go only to this app's receivers, which is what lets
        // the not-exported receivers on API 33 and up get it.
        intent.setPackage(app().getPackageName());
        app().sendBroadcast(intent);
    }

    /** The outcome of a login: BUNDLE_SUCCESS and the server's message. */
    public static void broadcastLogin(boolean success, String message) {
        // Receivers of ACTION_LOGIN read the boolean under BUNDLE_SUCCESS and the text under
        // BUNDLE_MESSAGE.
        broadcast(new Intent(ACTION_LOGIN).putExtra(BUNDLE_SUCCESS, success).putExtra(BUNDLE_MESSAGE, message));
    }

    /** The outcome of a registration: BUNDLE_RSUCCESS, whether the server answered, and its message. */
    public static void broadcastLogin1(boolean success, boolean answered, String message) {
        // Sent as ACTION_RLOGIN, with the success flag under BUNDLE_RSUCCESS rather than
        // BUNDLE_SUCCESS, so registration receivers must read that key.
        broadcast(new Intent(ACTION_RLOGIN).putExtra(BUNDLE_RSUCCESS, success).putExtra(BUNDLE_MESSAGE, message));
    }
}
