/*
 * Shows the broker's points records as a server-backed list screen with no state of its own: the
 * ServerListActivity base is given a heading by title() and a data source by call(). That call
 * hands the paging parameters, refresh flag and callback to OpenApi.GetMyIntegralList unchanged.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 我的积分: the broker's points and what earned them. */
public class MyIntegralActivity extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    @Override
    protected String title() {
        return "我的积分";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetMyIntegralList(p, refresh, cb);
            }
        };
    }
}
