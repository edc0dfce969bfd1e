package com.pelvino.xfbroker.xbui.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.pelvino.api.bean.SyDictVm;

import java.text.SimpleDateFormat;
import java.util.Date;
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
    public static void getAllTime(Activity activity, final TextView view, boolean[] type, final String pattern) {
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                view.setText(getDate(date, pattern));
            }
        }).setType(type).build().show();
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
