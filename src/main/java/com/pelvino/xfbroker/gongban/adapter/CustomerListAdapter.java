package com.pelvino.xfbroker.gongban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of customers: name, broker, update time, phone and project. */
public class CustomerListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SyListContentVm> mList = new ArrayList<>();

    public CustomerListAdapter(Context context) {
        mContext = context;
    }

    public void clearCustomerList() {
        mList.clear();
    }

    public void addCustomerList(List<SyListContentVm> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_release, parent, false);
        }
        SyListContentVm vm = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_release_name)).setText(vm.getName());
        ((TextView) view.findViewById(R.id.tv_release_type)).setText(vm.getBn());
        ((TextView) view.findViewById(R.id.tv_release_time)).setText(vm.getTm());
        ((TextView) view.findViewById(R.id.tv_release_content)).setText(vm.getTel() + "  " + vm.getPna());
        return view;
    }
}
