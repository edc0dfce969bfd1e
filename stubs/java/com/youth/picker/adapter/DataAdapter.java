// Stand-in for the youth picker library (not served by any registry): the rows of one level.
package com.youth.picker.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class DataAdapter extends ArrayAdapter<String> {
    public DataAdapter(Context context, String[] datas) {
        super(context, android.R.layout.simple_list_item_1);
        setList(datas);
    }

    public void setList(String[] datas) {
        clear();
        if (datas != null) {
            addAll(datas);
        }
        notifyDataSetChanged();
    }
}
