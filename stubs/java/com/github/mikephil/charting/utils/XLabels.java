// Stand-in for MPAndroidChart 1.x (not served by any registry): where the x labels go.
package com.github.mikephil.charting.utils;

public class XLabels {
    public enum XLabelPosition {
        TOP, BOTTOM
    }

    private XLabelPosition mPosition = XLabelPosition.TOP;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }
}
