/*
 * Builds a server-paged list of records for one listing and returns its view as the fragment's
 * content. The listing id comes from the static GB_FY_DongTaiLog_Activity.Id at view creation, and
 * the record kind comes from type(), which subclasses override. Both go into the list's params
 * before the first page loads.
 */
package com.pelvino.xfbroker.gongban.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyFangYuanLogVm;
import com.pelvino.xfbroker.gongban.activity.GB_FY_DongTaiLog_Activity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** The log (动态) of the listing GB_FY_DongTaiLog_Activity.Id, from the server. */
public class GB_FY_DongTaiLogFragment extends Fragment {

    /** 1 log, 2 survey, 3 viewing. */
    protected int type() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServerListContent<SyFangYuanLogVm> list = new ServerListContent<>(getActivity(), new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetFangYuanLogList(p, refresh, cb);
            }
        }, SyFangYuanLogVm.class,
                new ServerListContent.Row<SyFangYuanLogVm>() {
                    @Override
                    public String[] row(SyFangYuanLogVm vm) {
                        // The second column is always empty; the others come from getBn(), getTm()
                        // and getCn().
                        return new String[]{vm.getBn(), "", vm.getTm(), vm.getCn()};
                    }
                }, "抱歉，没有相关记录！");
        // This is read when the view is created, so the static must already hold the listing's id.
        // A later change does not reach a list that is already built.
        list.params.put("Id", GB_FY_DongTaiLog_Activity.Id);
        list.params.put("Type", type());
        // The params are set before this call so the first request already carries Id and Type.
        list.loadInitialPage(true);
        return list.getView();
    }
}
