/*
 * Shows a recommendation's details: XbTuiJianDetailsFragment is placed in the container and the
 * record is loaded with getNewHouseDemandInfo. The record id and a type number travel in public
 * static fields set by the show overloads. The loaded record's Cid is published in the static RTid
 * and cleared in onDestroy. A popup from the right title button routes to registration, follow-up
 * and share screens once the record has loaded.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.api.bean.SyViewNewHouseDemandInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.gongban.activity.FaGuangBoActivity;
import com.pelvino.xfbroker.sl.fragment.XbTuiJianDetailsFragment;

public class XbTuiJianDetailsActivity extends FragmentActivity {
    private ApiResponseBase mApiResponseBase;
    private ImageButton btnLeft;
    private ImageView btnRight;
    private TextView tvTitle;
    /**
     * Static and public, so each instance and any other class see the values from the latest show
     * call.
     */
    public static String Id,RTid;
    private LinearLayout mRootHolder;
    private SyViewNewHouseDemandInfo mNewHouseDemand;
    private PopupWindow mPopupWindow;
    public static int TypeNum;

    /**
     * Leaves Id and TypeNum as they were from the previous show call.
     */
    public static void show(Activity from) {
        Intent intent = new Intent(from, XbTuiJianDetailsActivity.class);
        from.startActivity(intent);
    }

    public static void show(Activity from, String id) {
        Intent intent = new Intent(from, XbTuiJianDetailsActivity.class);
        // startActivity returns before the new activity is created, so Id assigned afterwards is
        // still in place when onCreate calls getData.
        from.startActivity(intent);
        Id =id;
    }
    public static void show(Activity from, String id,int type) {
        Intent intent = new Intent(from, XbTuiJianDetailsActivity.class);
        from.startActivity(intent);
        TypeNum=type;
        Id =id;
    }
    public static void show(Activity from, String id,int type,SyListContentVm vm) {
        Intent intent = new Intent(from, XbTuiJianDetailsActivity.class);
        // Only this overload supplies the "demand" extra read by the share entry. With the other
        // overloads that entry passes null.
        intent.putExtra("demand",vm);
        from.startActivity(intent);
        TypeNum=type;
        Id =id;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_kerenguanli_title);
        init();

        //如果新建一个Frament就插入
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        // The fragment is added before the fetch starts, so it is in place while the data loads.
        transaction.add(R.id.fragment_container, new XbTuiJianDetailsFragment());
        transaction.commit();
        getData(1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so a stale Cid is not left for the next screen.
        RTid = "";
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);

        btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left);
        btnRight = (ImageView) findViewById(R.id.btn_titlebar_right);

        tvTitle.setText("推荐详情");

        btnRight.setVisibility(View.VISIBLE);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRightTitleBar1();
            }
        });

    }
    private void showRightTitleBar1() {

        View view = LayoutInflater.from(this).inflate(R.layout.gb_tuijian_detail, null);

        LinearLayout llRenChou = (LinearLayout) view.findViewById(R.id.ll_xiegenjin);
        TextView textView = (TextView) view.findViewById(R.id.tv1);
        textView.setText("认筹登记");
        LinearLayout llDingGou = (LinearLayout) view.findViewById(R.id.ll_saoma);
        TextView textView2 = (TextView) view.findViewById(R.id.tv2);
        textView2.setText("订购登记");
        LinearLayout ll_genjin = (LinearLayout) view.findViewById(R.id.ll_genjin);
        LinearLayout ll_daikan = (LinearLayout) view.findViewById(R.id.ll_daikan);
        View v_4 = view.findViewById(R.id.v_4);
        LinearLayout ll_fenxiang = (LinearLayout) view.findViewById(R.id.ll_fenxiang);

        // Type 3 hides the daikan entry and its divider.
        if(TypeNum==3){
            ll_daikan.setVisibility(View.GONE);
            v_4.setVisibility(View.GONE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry needs the loaded record. Before it arrives, a tap only closes the
                // popup.
                if (mNewHouseDemand != null) {
                    if (v == llRenChou) {
                        XbJYEditXinXiActivity.show(XbTuiJianDetailsActivity.this, mNewHouseDemand.getId(), 2, XbJYEditXinXiActivity.RENCHOU);
                    } else if (v == llDingGou) {
                        XbJYEditXinXiActivity.show(XbTuiJianDetailsActivity.this, mNewHouseDemand.getId(), 2, 2);
                    }else if(v == ll_genjin){
                        // The follow-up entries pass the static Id, not the loaded record's id.
                        FaGuangBoActivity.followBaoBei(XbTuiJianDetailsActivity.this,Id);
                    }else if(v == ll_daikan){
                        FaGuangBoActivity.followDaiKan(XbTuiJianDetailsActivity.this,Id);
                    }else if(v == ll_fenxiang){
                        TuiJianShareActivity1.show(XbTuiJianDetailsActivity.this, (SyListContentVm)getIntent().getSerializableExtra("demand"));
                    }
                }
                mPopupWindow.dismiss();
                return;
            }
        };

        llRenChou.setOnClickListener(clickListener);
        llDingGou.setOnClickListener(clickListener);
        ll_genjin.setOnClickListener(clickListener);
        ll_daikan.setOnClickListener(clickListener);
        ll_fenxiang.setOnClickListener(clickListener);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int margin = LocalDisplay.dp2px(10);

        // Width is a third of the screen, offset to the right third minus a margin. For example,
        // 1080 px with a 30 px margin gives width 360 and x offset 1080/3*2-30 = 690.
        mPopupWindow = new PopupWindow(view, screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(btnRight, screenWidth / 3 * 2 - margin, margin);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    protected void getData(final int page, boolean isRefresh) {
        ApiInputParams params = new ApiInputParams();
        params.put("Id",Id);
        // Cancels the previous request so only the newest response updates mNewHouseDemand.
        if (mApiResponseBase != null) {
            mApiResponseBase.cancel();
        }
        mApiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean succeed, ApiBaseReturn data) {
                // Failed calls and non-1 status codes leave mNewHouseDemand as it was.
                if (!succeed) {
                    return;
                }
                if (data != null && data.getStatusCode() == 1) {
                    mNewHouseDemand = data.fromExtend(SyViewNewHouseDemandInfo.class);
                    if(mNewHouseDemand!=null) {
                        // RTid is set only when the extended data parses into a non-null record.
                        XbTuiJianDetailsActivity.RTid = mNewHouseDemand.getCid();
                    }
                }
            }
        };
        OpenApi.getNewHouseDemandInfo(params, isRefresh, mApiResponseBase);
    }



}
