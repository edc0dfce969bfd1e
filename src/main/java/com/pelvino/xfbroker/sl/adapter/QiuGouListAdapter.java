/*
 * Turns each purchase demand into display text for RowListAdapter; callers clear or append rows in
 * mList.
 */
package com.pelvino.xfbroker.sl.adapter;

import android.content.Context;

import com.pelvino.api.bean.QGListContentVm;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/** Rows of purchase demands: customer, project, time, phone; "Sub" rows also name the broker. */
public class QiuGouListAdapter extends RowListAdapter<QGListContentVm> {
    private final String mType;

    /**
     * The context is not kept; only the type is used.
     */
    public QiuGouListAdapter(Context context, String type) {
        mType = type;
    }

    public void clearCustomerList() {
        mList.clear();
    }

    public void addCustomerList(List<QGListContentVm> list) {
        mList.addAll(list);
    }

    @Override
    protected String[] row(QGListContentVm vm) {
        // Any type other than "Sub" leaves the broker name out of the last column.
        return new String[]{vm.getNa(), vm.getC(), vm.getCt(), vm.getTel() + ("Sub".equals(mType) ? "  " + vm.getBn() : "")};
    }
}
