/*
 * Shows the deals the subordinates are handling as a paged server list, and the list's own view
 * becomes the whole fragment. Each row is built from one SyAddNewApplyVm.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAddNewApplyVm;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 下属办理: the deals the subordinates are handling. */
public class XSBanLiFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServerListContent<SyAddNewApplyVm> list = new ServerListContent<>(getActivity(), new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetXiaShuBanLiList(p, refresh, cb);
            }
        }, SyAddNewApplyVm.class,
                new ServerListContent.Row<SyAddNewApplyVm>() {
                    @Override
                    public String[] row(SyAddNewApplyVm vm) {
                        // A getSelType of 2 shows 认购, and any other value, such as 1 or 0, shows
                        // 签约. The cells are the house number, that type, getsTime and the buyer
                        // name.
                        return new String[]{vm.getHouseNum(), vm.getSelType() == 2 ? "认购" : "签约", vm.getsTime(), vm.getBuyName()};
                    }
                }, "抱歉，没有办理中的成交！");
        // There is no wrapping layout here: the list's view is returned as is, once its first page
        // has been requested.
        list.loadInitialPage(true);
        return list.getView();
    }
}
