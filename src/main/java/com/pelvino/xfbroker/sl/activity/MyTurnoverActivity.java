/*
 * Shows the broker's turnover list through ServerListActivity. This class supplies the title and a
 * Call that forwards each page request, with its parameters, refresh flag and callback, to
 * OpenApi.GetMyTurnoverList. Paging and display stay in the base class.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 我的业绩: the broker's deals and their totals. */
public class MyTurnoverActivity extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyTurnoverActivity.class));
    }

    @Override
    protected String title() {
        return "我的业绩";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetMyTurnoverList(p, refresh, cb);
            }
        };
    }
}
