/*
 * Turns each statistics row into display text for RowListAdapter and lets callers clear or append
 * rows in mList.
 */
package com.pelvino.xfbroker.sl.adapter;

import com.pelvino.api.bean.GetStatisticalStatementVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/** Rows of department figures: calls, visits, follow-ups, listings, subscriptions, orders, contracts. */
public class GB_TongJiAdapter extends RowListAdapter<GetStatisticalStatementVm> {

    /**
     * The type argument is ignored.
     */
    public GB_TongJiAdapter(int type) {
    }

    public void clearDemandList() {
        mList.clear();
    }

    public void addDemandList(List<GetStatisticalStatementVm> list) {
        mList.addAll(list);
    }

    @Override
    protected String[] row(GetStatisticalStatementVm vm) {
        // The first three columns are empty, and every figure goes into the fourth as a multi-line
        // block.
        return new String[]{"", "", "", "来电：" + vm.getLd() + "\n来访：" + vm.getLf() + "\n跟进：" + vm.getGj() + "\n新增房源：" + vm.getFy()
                + "\n认筹：" + vm.getRc() + "\n认购：" + vm.getRg() + "\n签约：" + vm.getQy()};
    }
}
