/*
 * Lists the subordinates' recommendations from GetXiaShuTuiJianList and opens
 * XbTuiJianDetailsActivity for a tapped row. The list is final so that the item-click listener can
 * read the tapped row's model back through getItem.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.sl.activity.XbTuiJianDetailsActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 下属推荐: the subordinates' recommendations; a row opens its details. */
public class XSTuiJianFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ServerListContent<SyListContentVm> list = new ServerListContent<>(getActivity(), new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetXiaShuTuiJianList(p, refresh, cb);
            }
        }, SyListContentVm.class,
                new ServerListContent.Row<SyListContentVm>() {
                    @Override
                    public String[] row(SyListContentVm vm) {
                        // The fourth cell joins two fields, so a getBn of "A" and a getPna of "B"
                        // give "A 推荐至 B".
                        return new String[]{vm.getName(), vm.getState(), vm.getTm(), vm.getBn() + " 推荐至 " + vm.getPna()};
                    }
                }, "抱歉，没有下属推荐！");
        list.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is passed to getItem unchanged, and that row's model supplies
                // both the id and the object for the details screen.
                SyListContentVm vm = list.getItem(position);
                // The details screen is given the id, the number 1 and the whole model.
                XbTuiJianDetailsActivity.show(getActivity(), vm.getId(), 1, vm);
            }
        });
        list.loadInitialPage(true);
        return list.getView();
    }
}
