/*
 * Turns each commission rule into display text; callers clear or append rows in mList.
 */
package com.pelvino.xfbroker.sl.adapter;

import com.pelvino.api.bean.SyCommissionRuleVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/** Rows of commission rules: name and rate. */
public class XbCommissionDetailAdapter extends RowListAdapter<SyCommissionRuleVm> {

    public void clearHaiBaoList() {
        mList.clear();
    }

    public void addHaiBaoList(List<SyCommissionRuleVm> list) {
        mList.addAll(list);
    }

    @Override
    protected String[] row(SyCommissionRuleVm vm) {
        // Only the first and fourth columns are filled.
        return new String[]{vm.getNa(), "", "", vm.getRt()};
    }
}
