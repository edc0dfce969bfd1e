/*
 * Pages floor plans from GetFloorPlanList into a list and opens the details screen for a tapped
 * row, passing the whole row object. getContentView builds the list before initView wires the tap
 * and loads the first page, so initView relies on that order.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.HTPList;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 户型: the floor plans of the company's projects; a row opens its details. */
public class HuXingListActivity extends BaseBackActivity {
    /**
     * Created in getContentView; initView and the tap handler both read it.
     */
    private ServerListContent<HTPList> mList;

    public static void show(Context context) {
        context.startActivity(new Intent(context, HuXingListActivity.class));
    }

    @Override
    protected View getContentView() {
        mList = new ServerListContent<>(this, new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetFloorPlanList(p, refresh, cb);
            }
        }, HTPList.class,
                new ServerListContent.Row<HTPList>() {
                    @Override
                    public String[] row(HTPList vm) {
                        // The fourth column is getMJ() followed by ㎡, two spaces and getHXFB();
                        // for example, 89 and X give "89㎡  X".
                        return new String[]{vm.getHX(), vm.getProjectName(), vm.getJG(), vm.getMJ() + "㎡  " + vm.getHXFB()};
                    }
                }, "抱歉，没有户型信息！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle("户型");
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item object is handed over rather than its id.
                HuXingDetailActivity.show(HuXingListActivity.this, mList.getItem(position));
            }
        });
        mList.loadInitialPage(true);
    }
}
