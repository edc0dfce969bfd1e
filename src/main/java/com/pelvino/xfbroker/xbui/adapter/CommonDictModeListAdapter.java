/*
 * Feeds a list view with dictionary entries. Each entry's value is shown as one item_work row, and
 * the row whose value equals the remembered selection is coloured app_blue while every other row
 * gets the content text colour. Callers empty it with clearHaiBaoList and then fill it with
 * addHaiBaoList.
 */
package com.pelvino.xfbroker.xbui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of dictionary labels; the selected one is highlighted. */
public class CommonDictModeListAdapter extends BaseAdapter {
    private final List<SyDictVm> mList = new ArrayList<>();
    /**
     * Compared with each row's value in getView. While it is null, or matches no value in the
     * list, no row is highlighted.
     */
    private String mSelected;

    public void clearHaiBaoList() {
        mList.clear();
    }

    /**
     * Appends rather than replaces, so a refill needs clearHaiBaoList first. The selection passed
     * last applies to all rows.
     */
    public void addHaiBaoList(List<SyDictVm> list, String selectedName) {
        mList.addAll(list);
        mSelected = selectedName;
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_work_item);
        String value = mList.get(position).getValue();
        tv.setText(value);
        tv.setTextColor(parent.getResources().getColor(value.equals(mSelected) ? R.color.app_blue : R.color.content_text_color));
        return view;
    }
}
