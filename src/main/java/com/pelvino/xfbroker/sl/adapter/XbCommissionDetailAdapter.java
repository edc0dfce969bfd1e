package com.pelvino.xfbroker.sl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.SyCommissionRuleVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of commission rules: name and rate. */
public class XbCommissionDetailAdapter extends BaseAdapter {
    private final List<SyCommissionRuleVm> mList = new ArrayList<>();

    public void clearHaiBaoList() {
        mList.clear();
    }

    public void addHaiBaoList(List<SyCommissionRuleVm> list) {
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
        ((TextView) view.findViewById(R.id.tv_release_name)).setText(mList.get(position).getNa());
        ((TextView) view.findViewById(R.id.tv_release_content)).setText(mList.get(position).getRt());
        return view;
    }
}
