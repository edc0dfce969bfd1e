/*
 * Second step of starting an application. It lists the deals from the server, and a tap opens the
 * form class chosen by the caller on that deal's id, then closes this picker. The form class and
 * the title travel in the intent. mList is created in getContentView and only used in initView, so
 * initView relies on getContentView having run first.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAddNewApplyVm;
import com.pelvino.xfbroker.sl.activity.XbJYAddShenQingParentActivity;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** Picks the deal an application is for, then opens the application's form on it. */
public class XbAddShenQingActivity extends BaseBackActivity {
    /**
     * Holds the loaded deals, which the click handler reads by position.
     */
    private ServerListContent<SyAddNewApplyVm> mList;

    /**
     * form goes in as a Serializable extra because Class implements Serializable, and initView
     * reads it back with getSerializableExtra. title is the application type's label and gets " -
     * 选择成交" appended.
     */
    public static void show(Context context, Class<? extends XbJYAddShenQingParentActivity> form, String title) {
        context.startActivity(new Intent(context, XbAddShenQingActivity.class).putExtra("form", form).putExtra("title", title));
    }

    @Override
    protected View getContentView() {
        mList = new ServerListContent<>(this, new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetDealList(p, refresh, cb);
            }
        }, SyAddNewApplyVm.class,
                new ServerListContent.Row<SyAddNewApplyVm>() {
                    @Override
                    public String[] row(SyAddNewApplyVm vm) {
                        // Column two is 认购 when getSelType() is 2 and 签约 for any other value, so 1
                        // or 3 both show 签约.
                        return new String[]{vm.getHouseNum(), vm.getSelType() == 2 ? "认购" : "签约", vm.getsTime(), vm.getBuyName()};
                    }
                }, "抱歉，没有成交记录！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title") + " - 选择成交");
        // This cast is unchecked: the extra is whatever class show() put, so callers must start
        // this screen through show().
        final Class<? extends XbJYAddShenQingParentActivity> form = (Class<? extends XbJYAddShenQingParentActivity>) getIntent().getSerializableExtra("form");
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XbJYAddShenQingParentActivity.show(XbAddShenQingActivity.this, form, mList.getItem(position).getId());
                // Finishing here takes the picker off the back stack, so Back from the form skips
                // it.
                finish();
            }
        });
        mList.loadInitialPage(true);
    }
}
