package com.pelvino.xfbroker.sl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.QGListContentVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of purchase demands: customer, project, time, phone; "Sub" rows also name the broker. */
public class QiuGouListAdapter extends BaseAdapter {
    private final Context mContext;
    private final String mType;
    private final List<QGListContentVm> mList = new ArrayList<>();

    public QiuGouListAdapter(Context context, String type) {
        mContext = context;
        mType = type;
    }

    public void clearCustomerList() {
        mList.clear();
    }

    public void addCustomerList(List<QGListContentVm> list) {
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
        QGListContentVm vm = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_release_name)).setText(vm.getNa());
        ((TextView) view.findViewById(R.id.tv_release_type)).setText(vm.getC());
        ((TextView) view.findViewById(R.id.tv_release_time)).setText(vm.getCt());
        ((TextView) view.findViewById(R.id.tv_release_content)).setText(vm.getTel() + ("Sub".equals(mType) ? "  " + vm.getBn() : ""));
        return view;
    }
}
