/*
 * Robolectric checks on three custom views, each built inside a freshly set-up plain Activity: the
 * clearable edit field's right-hand icon and what tapping it does, the load-more footer's text for
 * each state it is given, and whether the custom linear layout lets a child see a tap. The up
 * helper builds the ACTION_UP events that the touch checks send, stamped with the current uptime.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.ui.view.LoadMoreFooterView;
import com.pelvino.xfbroker.ui.view.MyLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Down time and event time are the same instant, and the final 0 is the meta state, so no
     * modifier keys are held.
     */
    private static MotionEvent up(float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void clearIconShowsOnFocusAndEmptiesTheField() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CleanableEditText et = new CleanableEditText(a);
        a.setContentView(et);
        // Focus is requested before the text is set, so the icon check below sees a focused field
        // that is not empty.
        et.requestFocus();
        et.setText("13800000000");
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear icon is
        // expected.
        assertNotNull(et.getCompoundDrawables()[2]);
        // The field is laid out by hand to 400 by 100 pixels so its width is known. The tap then
        // goes to x = 400 - totalPaddingRight + 2, which is 2 pixels inside the right padding area
        // that holds the drawable, and to y = 50, mid-height.
        et.layout(0, 0, 400, 100);
        et.dispatchTouchEvent(up(400 - et.getTotalPaddingRight() + 2, 50));
        assertEquals("", et.getText().toString());
        assertNull(et.getCompoundDrawables()[2]);
    }

    @Test
    public void footerShowsTheStateItIsGiven() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreFooterView f = new LoadMoreFooterView(a);
        TextView tv = (TextView) f.findViewById(R.id.tv_load_more_footer);
        f.onLoading(null);
        assertEquals(a.getString(R.string.load_more_loading), tv.getText().toString());
        // The fourth argument sets the outcome. With 5 the no-more text shows, and with 1 the text
        // is hidden. With the third argument true, the text is hidden even with 5.
        f.onLoadFinish(null, false, false, 5);
        assertEquals(a.getString(R.string.load_more_loaded_no_more), tv.getText().toString());
        f.onLoadFinish(null, false, false, 1);
        assertEquals(View.GONE, tv.getVisibility());
        f.onLoadFinish(null, false, true, 5);
        assertEquals(View.GONE, tv.getVisibility());
        f.onLoadError(null, 0, "x");
        assertEquals(a.getString(R.string.load_more_error), tv.getText().toString());
    }

    @Test
    public void myLinearLayoutKeepsTouchesFromItsChildren() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MyLinearLayout l = new MyLinearLayout(a);
        Button b = new Button(a);
        // A one-element array is used because the lambda can only capture effectively final
        // locals.
        final boolean[] clicked = {false};
        b.setOnClickListener(v -> clicked[0] = true);
        l.addView(b);
        a.setContentView(l);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at (5, 5) make a complete tap in the button's corner. The layout must
        // report the DOWN as handled while the click flag stays false, so the layout, not the
        // button, took the gesture.
        assertTrue(l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        l.dispatchTouchEvent(up(5, 5));
        assertTrue(!clicked[0]);
    }
}
