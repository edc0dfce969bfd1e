// Stand-in for MPAndroidChart 1.x (not served by any registry): x labels paired with a bar series.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    private final ArrayList<String> mXVals;
    private final BarDataSet mDataSet;

    public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public ArrayList<String> getXVals() {
        return mXVals;
    }

    public BarDataSet getDataSet() {
        return mDataSet;
    }
}
