package com.pelvino.xfbroker.xbui.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyPaymentDetailVm;
import com.pelvino.api.bean.SyPtolVm;
import com.pelvino.xfbroker.config.CommonDict;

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

    /** A date and time picked as "yyyy-MM-dd HH:mm:ss". */
    public static void getAllTime(Activity activity, TextView view) {
        getAllTime(activity, view, new boolean[]{true, true, true, true, true, true}, "yyyy-MM-dd HH:mm:ss");
    }

    /** The index of the entry with that key, or 0. */
    public static int getDictListNum(List<SyDictVm> list, int key) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey() == key) {
                return i;
            }
        }
        return 0;
    }

    /** The amount without trailing zeros, or "" for none. */
    public static String getDoube(Double d) {
        return d == null ? "" : java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** The totals of the payments: income, expense and income less expense. */
    public static SyPtolVm getPtolVm(List<SyPaymentDetailVm> pays) {
        double in = 0, out = 0;
        for (SyPaymentDetailVm p : pays) {
            double amt = p.getAmt() == null ? 0 : p.getAmt();
            if (p.getSzt() == 0) {
                in += amt;
            } else {
                out += amt;
            }
        }
        SyPtolVm vm = new SyPtolVm();
        vm.setSsl(in);
        vm.setSzc(out);
        vm.setStol(in - out);
        return vm;
    }

    /** The key of the label in the common dictionary, or "" when it has none. */
    public static String getK(String dictKey, String label) {
        for (SyDictVm vm : CommonDict.getInstance().getCommonDict(dictKey)) {
            if (vm.getValue().equals(label)) {
                return String.valueOf(vm.getKey());
            }
        }
        return "";
    }

    /** The label of the key in the common dictionary. */
    public static String getV(String dictKey, int key) {
        return getDictListName(CommonDict.getInstance().getCommonDict(dictKey), key);
    }

    /** Now, in the pattern. */
    public static String getDanqianStringTime(String pattern) {
        return getDate(new Date(), pattern);
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
