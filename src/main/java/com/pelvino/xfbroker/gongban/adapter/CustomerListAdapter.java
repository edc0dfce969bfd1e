/*
 * Keeps customer rows in the inherited mList and turns each into four strings for RowListAdapter.
 * Callers clear or append whole batches between loads.
 */
package com.pelvino.xfbroker.gongban.adapter;

import android.content.Context;

import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/** Rows of customers: name, broker, update time, phone and project. */
public class CustomerListAdapter extends RowListAdapter<SyListContentVm> {

    public CustomerListAdapter(Context context) {
    }

    public void clearCustomerList() {
        mList.clear();
    }

    public void addCustomerList(List<SyListContentVm> list) {
        mList.addAll(list);
    }

    @Override
    protected String[] row(SyListContentVm vm) {
        // The last column joins getTel() and getPna() with two spaces; for example, "555" and "A"
        // give "555  A".
        return new String[]{vm.getName(), vm.getBn(), vm.getTm(), vm.getTel() + "  " + vm.getPna()};
    }
}
