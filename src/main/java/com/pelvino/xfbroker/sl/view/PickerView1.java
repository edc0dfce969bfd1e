/*
 * Shows a list picker in a bottom popup, one level at a time, built from PickerData. index,
 * currData and adapter are static, so every PickerView1 shares them. show resets the picker to the
 * first level. A row tap records currData[position] at level index and notifies the listener, and
 * confirm notifies the listener and then dismisses the popup.
 */
package com.pelvino.xfbroker.sl.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvino.xfbroker.R;
import com.youth.picker.adapter.DataAdapter;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

/**
 * A cascading picker in a popup: it lists the current level's choices (currData); a tap picks the
 * choice at level `index` and tells the listener, which loads the next level. Showing starts
 * again at level 1.
 */
public class PickerView1 {
    /**
     * The level the next tap is recorded at. Every show resets it to 1, and nothing in this class
     * advances it.
     */
    public static int index = 1;
    public static String[] currData;
    public static DataAdapter adapter;

    private final PickerData mData;
    private final PopupWindow mPopup;
    private OnPickerClickListener mListener;

    public PickerView1(Activity activity, PickerData data) {
        mData = data;
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_view1, null);
        ListView list = (ListView) view.findViewById(R.id.lv_picker);
        // Stored in the static field, which show later fills with the first level's choices.
        adapter = new DataAdapter(activity, data.getFirstDatas());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // currData must be set, by show or from outside, before any tap, because position
                // indexes into it directly.
                mData.select(index, currData[position]);
                if (mListener != null) {
                    mListener.OnPickerClick(mData);
                }
            }
        });
        view.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnPickerConfirmClick(mData);
                }
                // The popup closes after the listener has run, whether or not a listener is set.
                dismiss();
            }
        });
        // The popup is full width, takes its height from PickerData, and the final true makes it
        // focusable.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, data.getHeight(), true);
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        index = 1;
        currData = mData.getFirstDatas();
        adapter.setList(currData);
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
