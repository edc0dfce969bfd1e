package com.pelvino.xfbroker.sl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.SyLaiDianVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of call records: caller, project, call time and phone. Modes 1 and 2 are the broker's own
 * calls and demands; 3 and 4 the subordinates', which also name the broker.
 */
public class XbLaiDianListAdapter extends BaseAdapter {
    private final int mMode;
    private final List<SyLaiDianVm> mList = new ArrayList<>();

    public XbLaiDianListAdapter(int mode) {
        mMode = mode;
    }

    public void clearDemandList() {
        mList.clear();
    }

    public void addDemandList(List<SyLaiDianVm> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release, parent, false);
        }
        SyLaiDianVm vm = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_release_name)).setText(vm.getNa());
        ((TextView) view.findViewById(R.id.tv_release_type)).setText(mMode >= 3 ? vm.getBn() : vm.getC());
        ((TextView) view.findViewById(R.id.tv_release_time)).setText(vm.getCt());
        ((TextView) view.findViewById(R.id.tv_release_content)).setText(vm.getTel() + (mMode >= 3 ? "  " + vm.getC() : ""));
        return view;
    }
}
