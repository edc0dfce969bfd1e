package com.pelvino.xfbroker.sl.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

/** A row whose value is chosen: a tap runs the listener, which sets the content. */
public class XbChooseTemplateView extends XbTemplateView {
    public XbChooseTemplateView(Context context, String title, String content, View.OnClickListener listener, boolean required) {
        super(context, title, content, null, false, required);
        ((TextView) findViewById(R.id.tv_template_content)).setHint("请选择");
        setOnClickListener(listener);
    }
}
