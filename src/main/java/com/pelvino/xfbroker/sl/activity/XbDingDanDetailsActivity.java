package com.pelvino.xfbroker.sl.activity;

import android.widget.TextView;

import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 订单详情: the order being edited, whose id the deal editors save under. */
public class XbDingDanDetailsActivity extends BaseBackActivity {
    public static String Id;

    @Override
    protected android.view.View getContentView() {
        TextView tv = new TextView(this);
        tv.setPadding(30, 30, 30, 30);
        tv.setText("订单编号：" + Id);
        return tv;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");
    }
}
