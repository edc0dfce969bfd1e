/*
 * Opens the "my subordinates" screen, which hosts MyXiaShuFragment under a shared title bar.
 * show(Activity, String) commits the id to the shared "NewHouseDemandInfoId" preferences and also
 * assigns the static Id field, but this class never reads the preference back. Id therefore comes
 * only from show or setId, and it keeps its last value between launches. The right title button
 * passes the static Id to TuiJianHandleActivity.verifyDemand.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.api.bean.SyViewNewHouseDemandInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.sl.fragment.MyXiaShuFragment;

/*
 * description: 下属列表
 */

public class XSListActivity extends FragmentActivity {

    private TextView tvTitle, btnRight;
    private ImageButton btnLeft;
    private LinearLayout mRootHolder;

    private PopupWindow mPopupWindow;
    private ApiResponseBase mApiResponseBase;
    private SyViewNewHouseDemandInfo mNewHouseDemand;

    /**
     * One value shared by every instance in the process; it is null until show(Activity, String)
     * or setId assigns it.
     */
    private static String Id;

    /**
     * Leaves both the preference and the static Id untouched, so a value from an earlier
     * two-argument call stays in effect.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, XSListActivity.class));
    }

    public static void show(Activity activity, String Id) {
        activity.startActivity(new Intent(activity, XSListActivity.class));
        // Writes the same file and key that XSBanLiListActivity reads in onCreate, so calling this
        // also changes the id that screen will load.
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("NewHouseDemandInfoId", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("id", Id);
        mEditor.commit();
        XSListActivity.Id = Id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xb_xs_title);
        init();
        FragmentManager mFragmentmanager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentmanager.beginTransaction();
        // A recreated activity keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, new MyXiaShuFragment());
        }
        transaction.commit();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left);
        btnRight = (TextView) findViewById(R.id.btn_titlebar_right);

        tvTitle.setText("我的下属");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, so a setId call made after launch changes
                // which id is sent.
                TuiJianHandleActivity.verifyDemand(XSListActivity.this, Id);
            }
        });
    }

    /**
     * Static accessors let other code read or replace the id without an instance of the activity.
     */
    public static String getId() {
        return Id;
    }

    public static void setId(String id) {
        Id = id;
    }
}
