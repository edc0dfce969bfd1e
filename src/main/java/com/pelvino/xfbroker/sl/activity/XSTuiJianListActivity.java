/*
 * Opens the "subordinate recommendations" screen, which hosts XSTuiJianFragment under a shared
 * title bar. The static show(Activity, String) starts the activity, commits the id to the shared
 * "NewHouseDemandInfoId" preferences and assigns the static Id field; show(Activity) only starts
 * it. onCreate never reads the preference back, so the right title button sends whatever static Id
 * currently holds to TuiJianHandleActivity.verifyDemand. getId and setId give outside access to
 * that field.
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
import com.pelvino.xfbroker.sl.fragment.XSTuiJianFragment;

/*
 * description: 下属推荐
 */

public class XSTuiJianListActivity extends FragmentActivity {

    private TextView tvTitle, btnRight;
    private ImageButton btnLeft;
    private LinearLayout mRootHolder;

    private PopupWindow mPopupWindow;
    private ApiResponseBase mApiResponseBase;
    private SyViewNewHouseDemandInfo mNewHouseDemand;

    /**
     * Static, so it survives across instances and keeps the last id assigned by show or setId; it
     * is null before either is called.
     */
    private static String Id;

    /**
     * Clears nothing, so an id set by an earlier call is still used here.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, XSTuiJianListActivity.class));
    }

    public static void show(Activity activity, String Id) {
        activity.startActivity(new Intent(activity, XSTuiJianListActivity.class));
        // This key is shared with the other subordinate screens; XSBanLiListActivity loads it in
        // onCreate, but this class uses only the static copy.
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("NewHouseDemandInfoId", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("id", Id);
        mEditor.commit();
        XSTuiJianListActivity.Id = Id;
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
            transaction.add(R.id.fragment_container, new XSTuiJianFragment());
        }
        transaction.commit();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left);
        btnRight = (TextView) findViewById(R.id.btn_titlebar_right);

        tvTitle.setText("下属推荐");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Can pass null when no id was ever assigned in this process.
                TuiJianHandleActivity.verifyDemand(XSTuiJianListActivity.this, Id);
            }
        });
    }

    /**
     * These accessors change the same static field that the title-button click reads.
     */
    public static String getId() {
        return Id;
    }

    public static void setId(String id) {
        Id = id;
    }
}
