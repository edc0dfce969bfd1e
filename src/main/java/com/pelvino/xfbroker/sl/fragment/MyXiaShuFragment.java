/*
 * Builds the subordinates screen. Five buttons each open a screen about the subordinates'
 * customers, demands, recommendations, handled deals or calls. Below them, a server-backed list of
 * the subordinates is placed into the fl_xs_list frame. ServerListContent is given the fetch call,
 * the row type, a row mapper and an empty-list message, and loadInitialPage asks for the first
 * page before the view is returned.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.activity.SubQiuGouActivity;
import com.pelvino.xfbroker.sl.activity.XSBanLiListActivity;
import com.pelvino.xfbroker.sl.activity.XSTuiJianListActivity;
import com.pelvino.xfbroker.sl.activity.XbLaiDianActivity;
import com.pelvino.xfbroker.sl.activity.XiaShuKRActivty;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/**
 * 我的下属: the logged-in broker's subordinates, and the ways into their customers, demands,
 * recommendations, handled deals and calls.
 */
public class MyXiaShuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the returned root is attached to the container
        // by the fragment manager.
        View root = inflater.inflate(R.layout.fragment_my_xiashu, container, false);
        root.findViewById(R.id.btn_xs_kehu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaShuKRActivty.show(getActivity());
            }
        });
        root.findViewById(R.id.btn_xs_qiugou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubQiuGouActivity.show(getActivity());
            }
        });
        root.findViewById(R.id.btn_xs_tuijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XSTuiJianListActivity.show(getActivity());
            }
        });
        root.findViewById(R.id.btn_xs_banli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XSBanLiListActivity.show(getActivity());
            }
        });
        root.findViewById(R.id.btn_xs_laidian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, the call screen is given two strings: the literal
                // "Sub" and an empty string.
                XbLaiDianActivity.show(getActivity(), "Sub", "");
            }
        });
        ServerListContent<SyListContentVm> list = new ServerListContent<>(getActivity(), new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                // The list's paging parameters and refresh flag go straight to GetXiaShuList,
                // along with the callback that ServerListContent supplies.
                OpenApi.GetXiaShuList(p, refresh, cb);
            }
        }, SyListContentVm.class,
                new ServerListContent.Row<SyListContentVm>() {
                    @Override
                    public String[] row(SyListContentVm vm) {
                        // Each row has four cells: the name, getPna, an empty third cell, then the
                        // phone number.
                        return new String[]{vm.getName(), vm.getPna(), "", vm.getTel()};
                    }
                }, "抱歉，您还没有下属！");
        ((FrameLayout) root.findViewById(R.id.fl_xs_list)).addView(list.getView());
        // The first page is requested only after the list view has been added to the frame.
        list.loadInitialPage(true);
        return root;
    }
}
