/*
 * Shows the ownership entries of a demand record in a pull-to-refresh list. The rows come only
 * from the SyDemandDetail passed by show(Context, SyDemandDetail): setDateView hands it to the
 * adapter and, if present, fills rows from its getBls() list. The PtrlListContent page loader
 * makes no request; it only ends the loading state and shows the content. That makes the initial
 * load in onCreate and the ACTION_SP_REFRESH broadcast redraw what the adapter already holds. The
 * receiver is registered in onCreate and released in onDestroy.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.bean.GB_ShenQin_ListVm;
import com.pelvino.api.bean.SyDemandDetail;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.gongban.adapter.GB_FY_GuiShu_ListAdapter;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrlListContent;

import java.util.Date;

public class GB_GuiShuList_Activity extends BaseBackActivity {
    private static String Id = "";
    private String id,type;
    private Date mTime;
    private GB_FY_GuiShu_ListAdapter mAdapter;
    /**
     * Starts with only an "Id" extra; setDateView then finds no "Vm" and leaves the adapter
     * without rows.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, GB_GuiShuList_Activity.class);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }
    /**
     * The record travels as a Serializable extra under "Vm" and is read back in setDateView.
     */
    public static void show(Context context, SyDemandDetail Vm) {
        Intent intent = new Intent(context, GB_GuiShuList_Activity.class);
        intent.putExtra("Vm",Vm);
        context.startActivity(intent);
    }

    private ApiResponseBase mLastCb;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private BroadcastReceiver mReceiver;
    private SyDemandDetail Vm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPtrlContent is assigned only in getContentView, so super.onCreate must already have
        // called that for this line to work.
        mPtrlContent.loadInitialPage(true);
        registBroadcast();// 注册广播
    }


    @Override
    protected void onDestroy() {
        unregistBroadcast();// 取消注册广播
        super.onDestroy();
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int page, boolean isRefresh) {
                mPtrlContent.loadComplete();
                mPtrlContent.showContent();
            }
        };
        return mPtrlContent.getView();
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.xb_title_sixin;
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        mTvTitle.setText("归属");
        mPtrlContent.setHint("抱歉，没有相关的信息！");
        mAdapter = new GB_FY_GuiShu_ListAdapter(GB_GuiShuList_Activity.this);
        mListView = mPtrlContent.getListView();
        setDateView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }
    /**
     * setmDemand receives Vm even when it is null; the rows are cleared and refilled only when a
     * record arrived.
     */
    private void setDateView() {
        Vm = (SyDemandDetail) getIntent().getSerializableExtra("Vm");
        mAdapter.setmDemand(Vm);
        if (Vm!=null)
        {
            mAdapter.clearList();
            mAdapter.addXiKeList(Vm.getBls(),-1);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getData(int page, final boolean isRefresh) {
        ApiInputParams params = new ApiInputParams("Cp", page);
        params.put("Id", getIntent().getStringExtra("Id"));
        mLastCb = new ApiResponseBase() {

            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1
                        && !"".equals(abr.getExtend())
                        && abr.getExtend() != null
                        && !"[]".equals(abr.getExtend())
                        && abr.fromExtend(GB_ShenQin_ListVm.class) != null) {
                    mAdapter.clearList();
                    mAdapter.notifyDataSetChanged();
                    mPtrlContent.showContent();
                    mLastCb = null;
                }
            }
        };

    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onRightButtonClick() {

        XbAddXiBaoMoBanActivity.show(GB_GuiShuList_Activity.this);
    }
    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reloading the first page goes through getPage above, which only re-shows the
                // current rows.
                if (BrokerBroadcast.ACTION_SP_REFRESH.equals(action)){
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_SP_REFRESH},mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }
}
