package com.pelvino.xfbroker.sl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.UpgradeManager2;
import com.pelvino.xfbroker.gongban.activity.GB_SheZhiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the work tab lists the screens that no other screen opens. At start it checks
 * quietly for a newer version.
 */
public class XbMainActivity extends FragmentActivity {
    private final List<String> mLabels = new ArrayList<>();
    private final List<Runnable> mActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView work = (ListView) findViewById(R.id.lv_work);
        work.setAdapter(new ArrayAdapter<>(this, R.layout.item_work, R.id.tv_work_item, mLabels));
        work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mActions.get(position).run();
            }
        });
        entry("设置", new Runnable() {
            public void run() {
                GB_SheZhiActivity.show(XbMainActivity.this);
            }
        });
        UpgradeManager2.checkUpdate(this, true);
    }

    private void entry(String label, Runnable action) {
        mLabels.add(label);
        mActions.add(action);
    }
}
