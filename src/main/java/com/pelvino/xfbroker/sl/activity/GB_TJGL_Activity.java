/*
 * Lists the broker's recommendations from GetMyRecommendList as a ServerListActivity, and open()
 * shows a tapped row's details. The "type" extra is read only at that point and is forwarded,
 * defaulting to 1 when absent.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.ui.activity.ServerListActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 推荐管理: the broker's recommendations; a row opens its details. */
public class GB_TJGL_Activity extends ServerListActivity {

    public static void show(Context context, int type) {
        context.startActivity(new Intent(context, GB_TJGL_Activity.class).putExtra("type", type));
    }

    @Override
    protected String title() {
        return "推荐管理";
    }

    @Override
    protected ServerListContent.Call call() {
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetMyRecommendList(p, refresh, cb);
            }
        };
    }

    @Override
    protected void open(SyListContentVm row) {
        // The row object itself goes along with its id and the type.
        XbTuiJianDetailsActivity.show(this, row.getId(), getIntent().getIntExtra("type", 1), row);
    }
}
