package com.pelvino.xfbroker.gongban.adapter;

import android.content.Context;

import com.pelvino.api.bean.SyDemandDetail;
import com.pelvino.api.bean.SyGuiShuVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/** Rows of a demand's ownership records: broker, department and since when. */
public class GB_FY_GuiShu_ListAdapter extends RowListAdapter<SyGuiShuVm> {
    private SyDemandDetail mDemand;

    public GB_FY_GuiShu_ListAdapter(Context context) {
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
    protected String[] row(SyGuiShuVm vm) {
        return new String[]{vm.getBn(), vm.getDn(), vm.getTm(), mDemand == null ? "" : mDemand.getTitle()};
    }
}
