/*
 * A ServerListActivity that shows attendance records under the title 考勤; the base class builds the
 * list and drives its loading through the Call returned here.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 考勤: the broker's attendance records. */
public class KaoQinActivity1 extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, KaoQinActivity1.class));
    }

    @Override
    protected String title() {
        return "考勤";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                // Forwards the base list's parameters, refresh flag and callback unchanged to
                // OpenApi.GetKaoQinList.
                OpenApi.GetKaoQinList(p, refresh, cb);
            }
        };
    }
}
