package com.pelvino.xfbroker.gongban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.SyDemandDetail;
import com.pelvino.api.bean.SyGuiShuVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of a demand's ownership records: broker, department and since when. */
public class GB_FY_GuiShu_ListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SyGuiShuVm> mList = new ArrayList<>();
    private SyDemandDetail mDemand;

    public GB_FY_GuiShu_ListAdapter(Context context) {
        mContext = context;
    }

    public void setmDemand(SyDemandDetail demand) {
        mDemand = demand;
    }

    public void clearList() {
        mList.clear();
    }

    /** Adds the records at the position, or at the end for -1. */
    public void addXiKeList(List<SyGuiShuVm> list, int position) {
        if (list != null) {
            mList.addAll(position < 0 ? mList.size() : position, list);
        }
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
        SyGuiShuVm vm = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_release_name)).setText(vm.getBn());
        ((TextView) view.findViewById(R.id.tv_release_type)).setText(vm.getDn());
        ((TextView) view.findViewById(R.id.tv_release_time)).setText(vm.getTm());
        ((TextView) view.findViewById(R.id.tv_release_content)).setText(mDemand == null ? "" : mDemand.getTitle());
        return view;
    }
}
