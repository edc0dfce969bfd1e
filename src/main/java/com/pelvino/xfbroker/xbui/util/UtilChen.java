package com.pelvino.xfbroker.xbui.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelvino.api.bean.SyDictVm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Dictionary look-ups, date pickers and formatting the screens share. */
public class UtilChen {

    /** The label of the entry with that key, or "". */
    public static String getDictListName(List<SyDictVm> list, Integer key) {
        for (SyDictVm vm : list) {
            if (key != null && vm.getKey() == key) {
                return vm.getValue();
            }
        }
        return "";
    }

    /**
     * Picks a date (and, where type[3] asks for hours, a time) and writes it into the view in the
     * pattern.
     */
    public static void getAllTime(final Activity activity, final TextView view, final boolean[] type, final String pattern) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                c.set(year, month, day);
                if (type.length > 3 && type[3]) {
                    new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker p, int hour, int minute) {
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);
                            view.setText(getDate(c.getTime(), pattern));
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                } else {
                    view.setText(getDate(c.getTime(), pattern));
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static String getDate(java.util.Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
