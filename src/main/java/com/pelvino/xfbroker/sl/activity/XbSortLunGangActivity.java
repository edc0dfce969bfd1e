/*
 * Lets the user pick a position from SyConstDict.LunGangSort and a person, then submits both with
 * the shift's id through OpenApi.ChangeWorkShiftManSoft. show() passes the SyWorkShiftVm as the
 * "Data" extra and keeps the row's SwipeMenuLayout in a static field. The person reaches this
 * screen only through the ACTION_LUNGANG_REFRESH1 receiver, which fills Vm and tvRenYuan. The
 * position is chosen in a popup built from the same list. On a status-1 reply the swipe menu is
 * closed and the screen finishes.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyUserInfo;
import com.pelvino.api.bean.SyWorkShiftVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;
import com.pelvino.xfbroker.util.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class XbSortLunGangActivity extends BaseBackActivity implements View.OnClickListener {

    private Button btn_titlebar_right;
    /**
     * Static, so every instance shares it and the most recent show() call wins; the save callback
     * closes this menu on success.
     */
    private static SwipeMenuLayout swipeMenuLayout;
    private PopupWindow mPopupWindow;
    private PtrScrollContent mPtrScroll;
    private SyWorkShiftVm mSyWorkShiftVm;
    private View mView;
    private ApiResponseBase mApiResponseBase;

    private TextView tvProject, tvWeiZhi, tvRenYuan;
    private SyDictVm mWeiZhi;
    private List<SyDictVm> list = new ArrayList<>();
    private LinearLayout llWeiZhi;
    private String Pid, Time, Pna;
    private SyUserInfo Vm;

    /**
     * The menu layout is stored before startActivity, so it is set by the time the new instance
     * can save.
     */
    public static void show(Activity from, SyWorkShiftVm SyWorkShiftVm, SwipeMenuLayout menuLayout) {
        Intent intent = new Intent(from, XbSortLunGangActivity.class);
        swipeMenuLayout = menuLayout;
        intent.putExtra("Data", SyWorkShiftVm);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mSyWorkShiftVm is already set if the base class's onCreate
        // reaches initView, which dereferences it.
        mSyWorkShiftVm = (SyWorkShiftVm) getIntent().getSerializableExtra("Data");
        super.onCreate(savedInstanceState);
        // getPage below only switches to the content view, so this initial load fetches nothing
        // and just reveals the layout.
        mPtrScroll.loadInitialPage(true);
        // The receiver must exist before the person picker can report back, and onDestroy removes
        // it.
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected View getContentView() {
        // mView is kept so initView can look up the form fields inside this scroll content rather
        // than the activity root.
        mPtrScroll = new PtrScrollContent(this, R.layout.xb_sort_lungang) {
            @Override
            protected void getPage(int page, boolean isRefresh) {
                mPtrScroll.showContent();
            }

        };
        mPtrScroll.getmScrollView().setBackgroundColor(getResources().getColor(R.color.white));
        mView = mPtrScroll.getView();
        return mPtrScroll.getView();
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_updata_customer;
    }

    @Override
    protected void initView() {
        this.setTitle("轮岗排序");
        btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
        btn_titlebar_right.setVisibility(View.VISIBLE);
        btn_titlebar_right.setText("确定");
        btn_titlebar_right.setOnClickListener(this);

        // The default position is the first entry, so LunGangSort must not be empty or list.get(0)
        // throws.
        list.addAll(SyConstDict.LunGangSort);
        mWeiZhi = list.get(0);
        tvProject = (TextView) mView.findViewById(R.id.tvProject);
        tvWeiZhi = (TextView) mView.findViewById(R.id.tvWeiZhi);
        tvRenYuan = (TextView) mView.findViewById(R.id.tvRenYuan);
        llWeiZhi = (LinearLayout) mView.findViewById(R.id.llWeiZhi);

        tvProject.setText(mSyWorkShiftVm.getUname());
        tvWeiZhi.setText(mWeiZhi.getValue());

        tvWeiZhi.setOnClickListener(this);
        tvRenYuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_titlebar_right) {
            // An empty name means no broadcast has arrived yet, so Vm is still null and SaveDate
            // would fail on Vm.getId().
            if (tvRenYuan.getText().toString().equals("")) {
                UiHelper.showToast(this, "请选择插入人");
            } else {
                SaveDate();
            }
        } else if (v == tvRenYuan) {
            // The receiver in registBroadcast is the only place that sets Vm and tvRenYuan.
            ProjectSearchActivity.search1(this, 4, mSyWorkShiftVm);
        } else if (v == tvWeiZhi) {
            showSortSelector();
        }
    }

    private ApiResponseBase mLastCb;

    /**
     * InId is the picked person, ExId the current shift and Du the key of the chosen position.
     */
    private void SaveDate() {
        ApiInputParams params = new ApiInputParams();
        params.put("InId", Vm.getId());
        params.put("ExId", mSyWorkShiftVm.getId());
        params.put("Du", mWeiZhi.getKey());
        ApiResponseBase cb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean succeed, ApiBaseReturn result) {
                // Status 1 closes the swipe menu, shows the server title and finishes. Any other
                // non-null result only shows the title, and a null result shows nothing.
                if (result != null && result.getStatusCode() == 1) {
                    swipeMenuLayout.quickClose();
                    UiHelper.showToast(XbSortLunGangActivity.this, result.getTitle());
                    XbSortLunGangActivity.this.finish();
                } else if (result != null) {
                    UiHelper.showToast(XbSortLunGangActivity.this, result.getTitle());
                }
            }
        };
        mLastCb = cb;
        mLastCb.setToast(false);
        OpenApi.ChangeWorkShiftManSoft(params, false, cb);
    }

    /**
     * Builds a full-screen popup with one row per position, recreating mPopupWindow on each open.
     */
    private void showSortSelector() {
        View view = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        // A tap on the backdrop outside any row closes the popup without changing the selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll_item_holder = (LinearLayout) view.findViewById(R.id.ll_filter_item_holder);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                // Only rows tagged with a SyDictVm change the selection, which updates mWeiZhi,
                // the label, and closes the popup.
                if (obj != null && obj instanceof SyDictVm) {
                    mWeiZhi = (SyDictVm) obj;
                    tvWeiZhi.setText(mWeiZhi.getValue());
                    mPopupWindow.dismiss();
                }

            }
        };

        for (int i = 0; i < list.size(); i++) {
            SyDictVm vm = list.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.panel_sort_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.text_title);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.im_title);
            textView.setTag(vm);
            textView.setOnClickListener(onClickListener);
            textView.setText(vm.getValue());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The current choice gets the highlight colour and a visible icon. Other rows keep the
            // icon visibility from the inflated layout.
            if (vm.equals(mWeiZhi)) {
                textView.setTextColor(getResources().getColor(R.color.yellowffd124));
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            ll_item_holder.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

        // Below API 24 the popup drops down from llWeiZhi. From API 24 on, it is placed at
        // llWeiZhi's on-screen bottom instead, e.g. top at y=300 with height 120 puts the popup at
        // x=0, y=420.
        if (Build.VERSION.SDK_INT < 24) {
            mPopupWindow.showAsDropDown(llWeiZhi, 0, 0);
        } else {
            int[] location = new int[2];
            llWeiZhi.getLocationOnScreen(location);
            mPopupWindow.showAtLocation(llWeiZhi, Gravity.NO_GRAVITY, 0, location[1] + llWeiZhi.getHeight());
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

    }

    private BroadcastReceiver mReceiver;

    private void registBroadcast() {

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_LUNGANG_REFRESH1.equals(action)) {
                    // Replaces any earlier pick, so the last broadcast before saving decides InId.
                    Vm = (SyUserInfo) intent.getSerializableExtra("LunGangVm");
                    tvRenYuan.setText(Vm.getName());
                }
            }
        };

        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_LUNGANG_REFRESH1}, mReceiver);
    }

    private void unregistBroadcast() {
        // Guards against onDestroy running without registBroadcast having created the receiver.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

}
