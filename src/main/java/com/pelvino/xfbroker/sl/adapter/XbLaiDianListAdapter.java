package com.pelvino.xfbroker.sl.adapter;

import com.pelvino.api.bean.SyLaiDianVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/**
 * Rows of call records: caller, project, call time and phone. Modes 1 and 2 are the broker's own
 * calls and demands; 3 and 4 the subordinates', which also name the broker.
 */
public class XbLaiDianListAdapter extends RowListAdapter<SyLaiDianVm> {
    private final int mMode;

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
    protected String[] row(SyLaiDianVm vm) {
        return new String[]{vm.getNa(), mMode >= 3 ? vm.getBn() : vm.getC(), vm.getCt(), vm.getTel() + (mMode >= 3 ? "  " + vm.getC() : "")};
    }
}
