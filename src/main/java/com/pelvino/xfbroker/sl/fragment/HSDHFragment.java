/*
 * Lists listings through a ServerListContent whose params carry "my" and "Kw". Every search writes
 * the trimmed keyword into the params and reloads from the first page. A receiver registered in
 * onCreateView, and removed in onDestroyView, clears the keyword and searches again. The first
 * three row choices open a log screen by kind, and the fourth fetches ownership data first.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyDemandDetail;
import com.pelvino.api.bean.SyFangYuanVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.gongban.activity.GB_FY_DongTaiLog_Activity;
import com.pelvino.xfbroker.gongban.activity.GB_GuiShuList_Activity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/**
 * The company's listings, searched by keyword; ACTION_CLEAN_CONDITION clears the search. A row
 * opens its log, survey or viewing records, or its ownership.
 */
public class HSDHFragment extends Fragment {
    /**
     * The order matters: index 0 to 2 becomes log kind 1 to 3, and index 3 opens the ownership
     * view.
     */
    private static final String[] RECORDS = {"动态", "实勘", "带看", "归属"};
    /**
     * Owns the list view and its request parameters, which persist between searches.
     */
    private ServerListContent<SyFangYuanVm> mList;
    private EditText mEtSearch;
    /**
     * Registered in onCreateView and removed in onDestroyView, once per created view.
     */
    private BroadcastReceiver mReceiver;

    /** Only the logged-in broker's listings. */
    protected boolean mine() {
        // Read only when the view is created, so switching the value later has no effect on a live
        // list.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hs_list, container, false);
        mEtSearch = (EditText) root.findViewById(R.id.et_hs_search);
        mList = new ServerListContent<>(getActivity(), new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetFangYuanList(p, refresh, cb);
            }
        }, SyFangYuanVm.class,
                new ServerListContent.Row<SyFangYuanVm>() {
                    @Override
                    public String[] row(SyFangYuanVm vm) {
                        // The last column joins area in ㎡, price and name with two spaces.
                        return new String[]{vm.getTitle(), vm.getTypeName(), vm.getBn(), vm.getArea() + "㎡  " + vm.getPrice() + "  " + vm.getName()};
                    }
                },
                "抱歉，没有找到相关房源！");
        // Set once here, while "Kw" is replaced on every search.
        mList.params.put("my", mine());
        ((FrameLayout) root.findViewById(R.id.fl_hs_list)).addView(mList.getView());
        root.findViewById(R.id.btn_hs_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final SyFangYuanVm vm = mList.getItem(position);
                new AlertDialog.Builder(getActivity()).setTitle(vm.getTitle()).setItems(RECORDS, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, tapping 实勘 (which 1) opens kind 2.
                        if (which < 3) {
                            GB_FY_DongTaiLog_Activity.show(getActivity(), vm.getId(), which + 1);
                        } else {
                            showGuiShu(vm.getId());
                        }
                    }
                }).show();
            }
        });
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clearing first makes the new search send an empty keyword.
                mEtSearch.setText("");
                search();
            }
        };
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_CLEAN_CONDITION, mReceiver);
        // The first load uses the empty keyword.
        search();
        return root;
    }

    private void search() {
        // Trimmed, so a keyword of only spaces searches with "".
        mList.params.put("Kw", mEtSearch.getText().toString().trim());
        mList.loadInitialPage(true);
    }

    private void showGuiShu(String id) {
        // Uses the listing's Id as the demand Id.
        OpenApi.GetDemandDetail(new ApiInputParams("Id", id), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyDemandDetail vm = success ? abr.fromExtend(SyDemandDetail.class) : null;
                // Skips opening when the call fails or the fragment is no longer attached.
                if (vm != null && getActivity() != null) {
                    GB_GuiShuList_Activity.show(getActivity(), vm);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view does not leave two
        // receivers.
        BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        super.onDestroyView();
    }
}
