/*
 * Reuses the dictionary picker with entries the caller passes in the intent, so no dictionary
 * lookup is needed.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyDictVm1;

import java.util.ArrayList;
import java.util.List;

/** Picks one entry of the list it is given; the label goes back as "HunYin". */
public class CommonDictSelectActivity2 extends CommonDictSelectActivity {

    public static void select(Activity activity, int requestCode, String current, List<SyDictVm1> items) {
        // Copied into an ArrayList so it can travel as a Serializable extra. items must be
        // non-null and its elements serializable.
        activity.startActivityForResult(new Intent(activity, CommonDictSelectActivity2.class)
                .putExtra("current", current).putExtra("items", new ArrayList<>(items)), requestCode);
    }

    @Override
    protected List<SyDictVm> dict() {
        List<SyDictVm1> items = (List<SyDictVm1>) getIntent().getSerializableExtra("items");
        List<SyDictVm> dict = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The list position is passed first, followed by each item's value and then its key.
            // For three items, the positions run 0, 1, 2.
            dict.add(new SyDictVm(i, items.get(i).getValue(), items.get(i).getKey()));
        }
        return dict;
    }
}
