package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

/** 广播详情: a broadcast, loaded from the server by its id like a follow-up. */
public class GuangBoDetailActivity extends GenJinDetailActivity {

    public static void showGuangBo(Context context, String id) {
        context.startActivity(new Intent(context, GuangBoDetailActivity.class).putExtra("Id", id));
    }

    @Override
    protected String title() {
        return "广播详情";
    }
}
