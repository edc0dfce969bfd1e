/*
 * Base for lists whose rows all use item_release. A subclass turns each item into four strings
 * through row, and getView writes them, in order, into the four text views named in IDS. clear and
 * addAll change the backing list and then tell the list view to redraw.
 */
package com.pelvino.xfbroker.xbui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvino.xfbroker.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of items, each shown as a name, a tag, a time and a line of text. */
public abstract class RowListAdapter<T> extends BaseAdapter {
    /**
     * The order matches the array that row returns: index 0 goes to the name view and index 3 to
     * the content view.
     */
    private static final int[] IDS = {R.id.tv_release_name, R.id.tv_release_type, R.id.tv_release_time, R.id.tv_release_content};
    protected final List<T> mList = new ArrayList<>();

    /** The item's name, tag, time and text. */
    protected abstract String[] row(T item);

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items and keeps duplicates.
     */
    public void addAll(List<T> items) {
        mList.addAll(items);
        notifyDataSetChanged();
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release, parent, false);
        }
        // row must return at least four strings, or the loop below fails.
        String[] texts = row(mList.get(position));
        for (int i = 0; i < IDS.length; i++) {
            ((TextView) view.findViewById(IDS[i])).setText(texts[i]);
        }
        return view;
    }
}
