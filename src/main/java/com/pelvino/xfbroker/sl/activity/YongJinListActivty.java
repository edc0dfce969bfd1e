/*
 * A list screen that supplies only its title and its server call. The call hands the list's
 * parameters, refresh flag and callback unchanged to GetYongJinList.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 我的佣金: the commission each of the broker's deals earns under its project's rules in force. */
public class YongJinListActivty extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, YongJinListActivty.class));
    }

    @Override
    protected String title() {
        return "我的佣金";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                // Paging and refresh follow whatever ApiInputParams and flag the list passes in.
                OpenApi.GetYongJinList(p, refresh, cb);
            }
        };
    }
}
