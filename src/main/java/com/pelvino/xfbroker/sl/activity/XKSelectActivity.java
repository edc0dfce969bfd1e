/*
 * Lists rooms from GetRoomList for the project in the Pid extra, filtered by the onSale extra, and
 * broadcasts the tapped room. getContentView builds the list with its Call and row mapping.
 * initView then adds ProjectId and onSale to mList.params before loading the first page, so the
 * filter applies from the first request.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.XiaoKongVm;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/**
 * 选房号: the rooms of a project (only those on sale, where asked); the chosen room goes out as
 * ACTION_QIUGOU_ADDFH with BUNDLE_TASK_FANGHAO.
 */
public class XKSelectActivity extends BaseBackActivity {
    private ServerListContent<XiaoKongVm> mList;

    public static void show(Activity from, String projectId, String title, boolean onSale) {
        from.startActivity(new Intent(from, XKSelectActivity.class).putExtra("Pid", projectId)
                .putExtra("title", title).putExtra("onSale", onSale));
    }

    @Override
    protected View getContentView() {
        mList = new ServerListContent<>(this, new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetRoomList(p, refresh, cb);
            }
        }, XiaoKongVm.class,
                new ServerListContent.Row<XiaoKongVm>() {
                    @Override
                    public String[] row(XiaoKongVm vm) {
                        // The first cell holds getRn and the fourth holds getRN; the middle two
                        // are empty.
                        return new String[]{vm.getRn(), "", "", vm.getRN()};
                    }
                }, "抱歉，没有可选的房号！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        // Set before loadInitialPage, so every page request carries the project and the filter.
        mList.params.put("ProjectId", getIntent().getStringExtra("Pid"));
        // Defaults to true when the extra is missing, so onSale true is sent.
        mList.params.put("onSale", getIntent().getBooleanExtra("onSale", true));
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_QIUGOU_ADDFH)
                        .putExtra(BrokerBroadcast.BUNDLE_TASK_FANGHAO, mList.getItem(position)));
                finish();
            }
        });
        mList.loadInitialPage(true);
    }
}
