// Stand-in for bigkoo's Android-PickerView (not served by any registry): picks the date with
// Android's date picker dialog, and the time with its time picker dialog where hours are asked.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final String mTitle;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title) {
        mContext = context;
        mListener = listener;
        mType = type;
        mTitle = title;
    }

    public void show() {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dlg = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                c.set(year, month, day);
                // Only the hour flag (index 3) is read: minutes come with the hour, and the minute
                // and second flags are ignored, unlike the library, which shows a wheel per set
                // flag.
                if (mType.length > 3 && mType[3]) {
                    new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker p, int hour, int minute) {
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);
                            mListener.onTimeSelect(c.getTime(), null);
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                } else {
                    mListener.onTimeSelect(c.getTime(), null);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dlg.setTitle(mTitle);
        dlg.show();
    }
}
