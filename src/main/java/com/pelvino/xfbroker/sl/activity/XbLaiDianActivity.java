/*
 * Keeps both tab fragments in one container and switches between them by hiding and showing. This
 * keeps each tab's state, where replacing would drop it. The type and project filters are passed
 * through static fields that show sets, not through extras. They therefore hold the last values
 * given, and they are lost with the process.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.fragment.XbLDKeHuFragment;
import com.pelvino.xfbroker.sl.fragment.XbLDQiuGouFragment;

/**
 * 来电: call-in customers (客户) and their purchase demands (求购) as two tabs, the broker's own
 * or, with Type "Sub", the subordinates'; PJId narrows them to a project. 新增 registers a call.
 */
public class XbLaiDianActivity extends FragmentActivity {
    /**
     * Static so that other classes can read it; "Sub" selects the subordinates' records, and any
     * other value selects the broker's own.
     */
    public static String Type = "";
    public static String PJId = "";
    /**
     * Created once per activity: index 0 is the customer tab and index 1 the demand tab.
     */
    private final Fragment[] mTabs = {new XbLDKeHuFragment(), new XbLDQiuGouFragment()};

    public static void show(Context context, String type, String pjId) {
        Type = type;
        PJId = pjId;
        context.startActivity(new Intent(context, XbLaiDianActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_laidian);
        findViewById(R.id.btn_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ld_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 with an empty Id registers a new call; the details screen uses mode 2
                // with a record Id to edit one.
                XbAddLaiDianActivity.show(XbLaiDianActivity.this, 1, "");
            }
        });
        // Only the customer tab is added at start; the demand tab is added on its first selection.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mTabs[0]).commit();
        ((RadioGroup) findViewById(R.id.rg_laidian)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_ld_kehu selects the demand tab.
                Fragment show = mTabs[checkedId == R.id.rb_ld_kehu ? 0 : 1];
                Fragment hide = mTabs[checkedId == R.id.rb_ld_kehu ? 1 : 0];
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction().hide(hide);
                // Adds a tab only once, so repeated switching never puts the same fragment into
                // the container twice.
                if (!show.isAdded()) {
                    ft.add(R.id.fragment_container, show);
                }
                ft.show(show).commit();
            }
        });
    }
}
