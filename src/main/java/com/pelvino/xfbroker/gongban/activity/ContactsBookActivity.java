/*
 * A ServerListActivity that shows the contacts list under the title 通讯录; the base class builds the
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

/** 通讯录: the company's brokers with their phones and departments. */
public class ContactsBookActivity extends ServerListActivity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, ContactsBookActivity.class));
    }

    @Override
    protected String title() {
        return "通讯录";
    }

    @Override
    protected ServerListContent.Call call() {
        // Passes the parameters, the refresh flag and the callback unchanged to
        // OpenApi.GetContactsBook, so paging and refreshing stay under the base list's control.
        return new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetContactsBook(p, refresh, cb);
            }
        };
    }
}
