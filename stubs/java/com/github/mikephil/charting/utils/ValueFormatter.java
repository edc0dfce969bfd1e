// Stand-in for MPAndroidChart 1.x (not served by any registry): formats an axis value.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
