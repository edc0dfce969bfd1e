/*
 * A row that shows its content as plain text, with no unit, and is never marked required.
 */
package com.pelvino.xfbroker.sl.view;

import android.content.Context;

/** A read-only row. */
public class XbShowTemplateView extends XbTemplateView {
    public XbShowTemplateView(Context context, String title, String content) {
        super(context, title, content, null, false, false);
    }
}
