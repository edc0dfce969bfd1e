package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 新增求购: opened from the subordinates' demands' right button, which that screen keeps hidden. */
public class AddQiuGouDetailActivity extends BaseBackActivity {

    public static void show(Context context, int type) {
        context.startActivity(new Intent(context, AddQiuGouDetailActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("新增求购");
    }
}
