/*
 * The marker shown over a touched chart entry. The x labels come from setxVals2, and
 * refreshContent writes "label：value" into tv_marker_content.
 */
package com.pelvino.xfbroker.sl.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;

/** The chart marker: the touched bar's x label and value. */
public class MyMarkerView extends MarkerView {
    private final TextView mContent;
    private ArrayList<String> mXVals = new ArrayList<>();

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContent = (TextView) findViewById(R.id.tv_marker_content);
    }

    public void setxVals2(ArrayList<String> xVals) {
        mXVals = xVals;
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // An index past the end of the label list gives an empty label rather than an exception.
        String label = e.getXIndex() < mXVals.size() ? mXVals.get(e.getXIndex()) : "";
        // The value is cast to int, so 12.7 shows as 12.
        mContent.setText(label + "：" + (int) e.getVal());
    }
}
