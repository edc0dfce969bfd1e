package com.pelvino.xfbroker.sl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.sl.activity.XbTuiJianDetailsActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 下属推荐: the subordinates' recommendations; a row opens its details. */
public class XSTuiJianFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ServerListContent<SyListContentVm> list = new ServerListContent<>(getActivity(), OpenApi::GetXiaShuTuiJianList, SyListContentVm.class,
                vm -> new String[]{vm.getName(), vm.getState(), vm.getTm(), vm.getBn() + " 推荐至 " + vm.getPna()}, "抱歉，没有下属推荐！");
        list.getListView().setOnItemClickListener((parent, view, position, id) -> {
            SyListContentVm vm = list.getItem(position);
            XbTuiJianDetailsActivity.show(getActivity(), vm.getId(), 1, vm);
        });
        list.loadInitialPage(true);
        return list.getView();
    }
}
