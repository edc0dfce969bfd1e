/*
 * Reuses the dictionary picker with a list chosen by the title extra. A title of exactly 排序字段
 * gives the two fixed sort fields, and any other title, null included, gives SyConstDict.PaiXu.
 * The same title is also the screen's heading.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;

import java.util.Arrays;
import java.util.List;

/** Picks the follow-up sort field ("排序字段") or order ("排序"), by the title it is given. */
public class CommonDictSelectActivity1 extends CommonDictSelectActivity {
    private static final List<SyDictVm> SORT_FIELDS = Arrays.asList(new SyDictVm(0, "评论时间"), new SyDictVm(1, "跟进时间"));

    public static void select(Activity activity, int requestCode, String current, String title) {
        activity.startActivityForResult(new Intent(activity, CommonDictSelectActivity1.class)
                .putExtra("current", current).putExtra("title", title), requestCode);
    }

    @Override
    protected List<SyDictVm> dict() {
        return "排序字段".equals(getIntent().getStringExtra("title")) ? SORT_FIELDS : SyConstDict.PaiXu;
    }
}
