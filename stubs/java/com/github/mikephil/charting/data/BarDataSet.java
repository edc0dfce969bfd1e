// Stand-in for MPAndroidChart 1.x (not served by any registry): the bars of one series and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
    private final ArrayList<BarEntry> mEntries;
    private final String mLabel;
    private int mColor = 0xFF2D8CF0;
    private int mShadowColor = 0x00000000;

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setBarShadowColor(int color) {
        mShadowColor = color;
    }

    public ArrayList<BarEntry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColor;
    }

    public int getBarShadowColor() {
        return mShadowColor;
    }
}
