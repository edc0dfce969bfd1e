/*
 * A list screen that supplies only its title and its server call. The call hands the list's
 * parameters, refresh flag and callback unchanged to GetJiXiaoList.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 我的绩效: the broker's calls, follow-ups and deals month by month. */
public class XbJiXiaoActivity extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, XbJiXiaoActivity.class));
    }

    @Override
    protected String title() {
        return "我的绩效";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                // Paging and refresh follow whatever ApiInputParams and flag the list passes in.
                OpenApi.GetJiXiaoList(p, refresh, cb);
            }
        };
    }
}
