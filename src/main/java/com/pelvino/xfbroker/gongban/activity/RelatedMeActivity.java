/*
 * Fills a ServerListActivity with the related-to-me list and keeps no state of its own. title()
 * supplies the heading. call() supplies the data source, which passes the paging parameters,
 * refresh flag and callback it receives to OpenApi.GetRelatedMeList unchanged.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 与我相关: what colleagues did with the broker's follow-ups. */
public class RelatedMeActivity extends ServerListActivity {

    public static void showRelatedMe(Context context) {
        context.startActivity(new Intent(context, RelatedMeActivity.class));
    }

    @Override
    protected String title() {
        return "与我相关";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetRelatedMeList(p, refresh, cb);
            }
        };
    }
}
