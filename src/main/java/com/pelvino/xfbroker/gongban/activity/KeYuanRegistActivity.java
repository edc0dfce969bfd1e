package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

/** 客源登记: a client's demand of the chosen type (求购/求租…), stored on the server as a listing. */
public class KeYuanRegistActivity extends GB_FangYuanRegistActivity {

    public static void newKeYuan(Context context, int type) {
        context.startActivity(new Intent(context, KeYuanRegistActivity.class).putExtra("Type", type));
    }

    @Override
    protected String[] labels() {
        return new String[]{"客源登记", "意向区域", "面积(㎡)", "预算", "客户姓名", "客户电话"};
    }
}
