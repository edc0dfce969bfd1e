/*
 * A row with an edit field and a unit label after it; the unit is hidden only when it is null.
 */
package com.pelvino.xfbroker.sl.view;

import android.content.Context;

/** An editable row with a unit. */
public class XbEditUnitTemplateView extends XbTemplateView {
    public XbEditUnitTemplateView(Context context, String title, String content, String unit, boolean required) {
        super(context, title, content, unit, true, required);
    }
}
