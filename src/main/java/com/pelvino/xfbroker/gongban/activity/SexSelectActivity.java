/*
 * Reuses the dictionary picker with a fixed two-entry list and its own result key. The caller
 * reads the chosen label from "Sex" and the entry's key from "id".
 */
package com.pelvino.xfbroker.gongban.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.sl.activity.CommonDictSelectActivity;

import java.util.Arrays;
import java.util.List;

/** Picks a sex; the label goes back as "Sex". */
public class SexSelectActivity extends CommonDictSelectActivity {

    public static void select(Activity activity, int requestCode, String current) {
        activity.startActivityForResult(new Intent(activity, SexSelectActivity.class).putExtra("current", current).putExtra("title", "性别"), requestCode);
    }

    @Override
    protected List<SyDictVm> dict() {
        // The list is built on each call, and its order is the order shown: 男 first, then 女.
        return Arrays.asList(new SyDictVm(0, "男"), new SyDictVm(1, "女"));
    }

    @Override
    protected String resultKey() {
        return "Sex";
    }
}
