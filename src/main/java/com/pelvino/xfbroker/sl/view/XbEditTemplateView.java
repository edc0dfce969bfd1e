/*
 * A row that shows its content in an edit field, with no unit, and can be marked required.
 */
package com.pelvino.xfbroker.sl.view;

import android.content.Context;

/** An editable row. */
public class XbEditTemplateView extends XbTemplateView {
    public XbEditTemplateView(Context context, String title, String content, boolean required) {
        super(context, title, content, null, true, required);
    }
}
