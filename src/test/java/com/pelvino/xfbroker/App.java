package com.pelvino.xfbroker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens the way a user moves through them. */
public class App {
    /** The intent of the screen started last, or null. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started screen and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent[] i = new Intent[1];
        Server.waitFor(() -> (i[0] = nextIntent()) != null);
        return (T) start(i[0]);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Server.idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the screen, in order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                sb.append(texts(g.getChildAt(k)));
            }
        }
        return sb.toString();
    }

    /** Opens the work tab's entry with that label and starts its screen. */
    public static <T extends Activity> T openWork(Activity main, String label) throws Exception {
        android.widget.ListView work = (android.widget.ListView) main.findViewById(R.id.lv_work);
        for (int i = 0; i < work.getAdapter().getCount(); i++) {
            if (label.equals(work.getAdapter().getItem(i))) {
                work.performItemClick(null, i, i);
                return next();
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The title and message of the dialog shown last. */
    public static String dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_dialog_msg_title)).getText() + "|"
                + ((TextView) d.findViewById(R.id.tv_dialog_msg_message)).getText();
    }

    /** Hands the picked screen's result back to the screen that opened it for a result. */
    public static void returnResult(Activity opener, Activity picked) {
        org.robolectric.shadows.ShadowActivity p = shadowOf(picked);
        shadowOf(opener).receiveResult(picked.getIntent(), p.getResultCode(), p.getResultIntent());
        Server.idle();
    }

    /** Lays the list out scrolled to its last row, as a user scrolling down does. */
    public static void scrollToEnd(android.widget.ListView list) {
        View root = list.getRootView();
        list.setSelection(list.getCount() - 1);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Server.idle();
    }

    /** Clicks the row whose text contains the label. */
    public static void clickRow(android.widget.ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(label)) {
                list.performItemClick(null, i, i);
                Server.idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The 我的 tab of the main screen. */
    public static android.support.v4.app.Fragment mine(android.support.v4.app.FragmentActivity main) {
        click(main, R.id.rb_mine);
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_mine);
    }

    /** Taps the row of the 我的 tab and starts the screen it opens. */
    public static <T extends Activity> T openMine(android.support.v4.app.FragmentActivity main, int row) throws Exception {
        mine(main).getView().findViewById(row).performClick();
        Server.idle();
        return next();
    }
}
