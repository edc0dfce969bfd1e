package com.pelvino.xfbroker.sl.view;

import android.content.Context;

/** A read-only row with a unit. */
public class XbShowUnitTemplateView extends XbTemplateView {
    public XbShowUnitTemplateView(Context context, String title, String content, String unit) {
        super(context, title, content, unit, false, false);
    }
}
