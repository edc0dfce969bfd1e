package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 添加喜报模板: opened from the ownership list's right button, which that screen keeps hidden. */
public class XbAddXiBaoMoBanActivity extends BaseBackActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, XbAddXiBaoMoBanActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("添加喜报模板");
    }
}
