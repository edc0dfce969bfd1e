package com.pelvino.xfbroker.sl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.GetStatisticalStatementVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of department figures: calls, visits, follow-ups, listings, subscriptions, orders, contracts. */
public class GB_TongJiAdapter extends BaseAdapter {
    private final List<GetStatisticalStatementVm> mList = new ArrayList<>();

    public GB_TongJiAdapter(int type) {
    }

    public void clearDemandList() {
        mList.clear();
    }

    public void addDemandList(List<GetStatisticalStatementVm> list) {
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_page, parent, false);
        }
        GetStatisticalStatementVm vm = mList.get(position);
        ((TextView) view).setText("来电：" + vm.getLd() + "\n来访：" + vm.getLf() + "\n跟进：" + vm.getGj() + "\n新增房源：" + vm.getFy()
                + "\n认筹：" + vm.getRc() + "\n认购：" + vm.getRg() + "\n签约：" + vm.getQy());
        return view;
    }
}
