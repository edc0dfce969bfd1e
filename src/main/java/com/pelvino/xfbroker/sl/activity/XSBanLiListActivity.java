/*
 * Opens the subordinate-handling screen and tracks the demand id it works on. The two static show
 * methods start the activity: one first removes the stored id, the other commits the given id to
 * the "NewHouseDemandInfoId" preferences and to the static field. onCreate then reloads the id
 * from those preferences, builds the title bar and adds XSBanLiFragment into fragment_container.
 * The right title button sends that id to TuiJianHandleActivity.verifyDemand, and the left one
 * closes the screen.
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
import com.pelvino.xfbroker.sl.fragment.XSBanLiFragment;

/*
 * description: 下属办理
 */

public class XSBanLiListActivity extends FragmentActivity {

    private TextView tvTitle, btnRight;
    private ImageButton btnLeft;
    private LinearLayout mRootHolder;

    private PopupWindow mPopupWindow;
    private ApiResponseBase mApiResponseBase;
    private SyViewNewHouseDemandInfo mNewHouseDemand;

    /**
     * The demand under review: read back in onCreate from the "NewHouseDemandInfoId" preference
     * that show(Activity, String) writes and the one-argument show clears.
     */
    private static String Id;

    public static void show(Activity activity) {
        // The other two subordinate screens write the same preference file and "id" key, so
        // removing it here stops onCreate from picking up an id left behind by any of them.
        activity.getSharedPreferences("NewHouseDemandInfoId", MODE_PRIVATE).edit().remove("id").commit();
        activity.startActivity(new Intent(activity, XSBanLiListActivity.class));
    }

    /**
     * The id is committed after startActivity is called. commit writes synchronously, so when this
     * runs on the main thread the value is stored before the new activity's onCreate can run and
     * read it.
     */
    public static void show(Activity activity, String Id) {
        activity.startActivity(new Intent(activity, XSBanLiListActivity.class));
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("NewHouseDemandInfoId", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("id", Id);
        mEditor.commit();
        XSBanLiListActivity.Id = Id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xb_xs_title);
        init();
        // The stored preference, not the value show assigned, decides Id here: this line
        // overwrites the static field, and a missing key gives null.
        Id = getSharedPreferences("NewHouseDemandInfoId", MODE_PRIVATE).getString("id", null);
        FragmentManager mFragmentmanager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentmanager.beginTransaction();
        // A recreated activity keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, new XSBanLiFragment());
        }
        // Commits even when nothing was added, so a recreated activity runs an empty transaction.
        transaction.commit();
    }

    /**
     * Needs setContentView to have inflated xb_xs_title first; otherwise the lookups return null
     * and the setText and listener calls throw.
     */
    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left);
        btnRight = (TextView) findViewById(R.id.btn_titlebar_right);

        tvTitle.setText("下属办理");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the demand id, which is null if the screen was opened with the
                // one-argument show.
                TuiJianHandleActivity.verifyDemand(XSBanLiListActivity.this, Id);
            }
        });
    }


}
