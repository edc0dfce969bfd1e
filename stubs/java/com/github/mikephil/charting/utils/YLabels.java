// Stand-in for MPAndroidChart 1.x (not served by any registry): how many y labels, and their format.
package com.github.mikephil.charting.utils;

public class YLabels {
    private int mCount = 5;
    private ValueFormatter mFormatter;

    public void setLabelCount(int count) {
        mCount = count;
    }

    public int getLabelCount() {
        return mCount;
    }

    public void setFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public String format(float value) {
        return mFormatter == null ? String.valueOf(value) : mFormatter.getFormattedValue(value);
    }
}
