/*
 * Screen for adding one member to a rotation. It shows the project name and time passed in by the
 * caller, lets the user pick a member, and posts the addition to the server. The caller supplies
 * the project id, project name, time and a role dictionary entry as intent extras, and onCreate
 * copies them into fields. Tapping the member row opens ProjectSearchActivity, and the chosen
 * SyUserInfo comes back through a local broadcast that fills Vm and the row text. The title-bar
 * confirm button refuses while the member row is empty; otherwise SaveDate sends the ids and
 * closes the screen on a success status.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyUserInfo;
import com.pelvino.api.bean.SyWorkShiftVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新增轮岗
 */
public class XbAddLunGangActivity extends BaseBackActivity implements View.OnClickListener {

    private TextView tvProject;
    private TextView tvJueSe;
    private TextView tvTime;
    private TextView tvRenYuan;
    private BroadcastReceiver mReceiver;
    private PopupWindow mPopupWindow;
    /**
     * Role entry from the caller. Its key is both the search filter passed to
     * ProjectSearchActivity and the Role parameter sent on save.
     */
    private SyDictVm JueSe;
    private String Pid;
    private String Pna;
    private String Time;

    private SyWorkShiftVm mSyWorkShiftVm;
    /**
     * Member chosen through the broadcast, null until one arrives. onClick only calls SaveDate
     * when the member row has text, and the receiver sets that text together with this field.
     */
    private SyUserInfo Vm;
    private Button btn_titlebar_right;
    private ApiResponseBase mApiResponseBase;


    public static void show(Activity activity, SyWorkShiftVm vm) {
        Intent intent = new Intent(activity, XbAddLunGangActivity.class);
        intent.putExtra("Data", vm);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen with the four extras that onCreate reads. The time is shown as given and
     * is sent unchanged as Ntime.
     */
    public static void show(Activity activity, String pid, String pna, String time, SyDictVm JueSe) {
        Intent intent = new Intent(activity, XbAddLunGangActivity.class);
        intent.putExtra("Pid", pid);
        intent.putExtra("Pna", pna);
        intent.putExtra("Time", time);
        intent.putExtra("JueSe", JueSe);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are copied before super.onCreate, so the fields are already set for any
        // base-class setup started from there.
        JueSe = (SyDictVm) getIntent().getSerializableExtra("JueSe");
        Pid = getIntent().getStringExtra("Pid");
        Pna = getIntent().getStringExtra("Pna");
        Time = getIntent().getStringExtra("Time");
        super.onCreate(savedInstanceState);
        // mPtrScroll is assigned only in getContentView, so this call relies on super.onCreate
        // having built the content view.
        mPtrScroll.loadInitialPage(true);
        // Registration here is paired with unregistBroadcast in onDestroy, so the receiver lives
        // as long as the screen.
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    private PtrScrollContent mPtrScroll;
    private View mView;

    @Override
    protected View getContentView() {
        // Wraps the form layout in a pull-to-refresh scroll container. getPage only calls
        // showContent, so a refresh fetches no data.
        mPtrScroll = new PtrScrollContent(this, R.layout.xb_add_lungang) {
            @Override
            protected void getPage(int page, boolean isRefresh) {
                mPtrScroll.showContent();
            }
        };
        mPtrScroll.getmScrollView().setBackgroundColor(getResources().getColor(R.color.white));
        // Root kept so initView can look up the form fields inside it. The title-bar button is
        // looked up on the activity instead.
        mView = mPtrScroll.getView();
        return mPtrScroll.getView();
    }

    @Override
    protected void initView() {
        setTitle("新增轮岗人员");
        btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
        btn_titlebar_right.setVisibility(View.VISIBLE);
        btn_titlebar_right.setText("确定");
        btn_titlebar_right.setOnClickListener(this);

        tvProject = (TextView) mView.findViewById(R.id.tvProject);
        tvJueSe = (TextView) mView.findViewById(R.id.tvJueSe);
        tvTime = (TextView) mView.findViewById(R.id.tvTime);
        tvRenYuan = (TextView) mView.findViewById(R.id.tvRenYuan);

        tvProject.setText(Pna);
        tvTime.setText(Time);
        tvRenYuan.setOnClickListener(this);
    }

    /**
     * Formats as a four-digit year, a hyphen and a two-digit month in the default locale, building
     * a new formatter on each call.
     */
    public static String ConverToString(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }


    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_updata_customer;
    }


    @Override
    public void onClick(View view) {
        if (view == btn_titlebar_right) {
            // The member row is only filled by the broadcast receiver, so empty text means no
            // member was chosen yet.
            if ("".equals(tvRenYuan.getText().toString())) {
                UiHelper.showToast(this, "请选择成员");
                return;
            }
            SaveDate();
        } else if (view == tvRenYuan) {
            // Opens the member search with 6, the project id and the role key. The pick comes back
            // through ACTION_LUNGANG_REFRESH1, not through onActivityResult.
            ProjectSearchActivity.search(this, 6, Pid, JueSe.getKey());
        }
    }

    /**
     * Holds the callback of the most recent save request.
     */
    private ApiResponseBase mLastCb;

    private void SaveDate() {
        ApiInputParams params = new ApiInputParams();
        params.put("Pid", Pid);
        params.put("Ntime", Time);
        params.put("Role", JueSe.getKey());
        params.put("Mid", Vm.getId());
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn returnData) {
                // Status code 1 counts as success: the server title is shown and the screen
                // closes. Any other status shows the title and keeps the form open, and a null
                // reply shows nothing.
                if (returnData != null && returnData.getStatusCode() == 1) {
                    UiHelper.showToast(XbAddLunGangActivity.this, returnData.getTitle());
                    XbAddLunGangActivity.this.finish();
                } else if (returnData != null) {
                    UiHelper.showToast(XbAddLunGangActivity.this, returnData.getTitle());
                }
            }
        };
        // Default toast handling is switched off; the callback above shows the server title
        // itself.
        mLastCb.setToast(false);
        OpenApi.AddWorkShiftMan(params, false, mLastCb);
    }


    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_LUNGANG_REFRESH1.equals(action)) {
                    // Each broadcast replaces the chosen member, so the last one received is what
                    // SaveDate sends.
                    Vm = (SyUserInfo) intent.getSerializableExtra("LunGangVm");
                    tvRenYuan.setText(Vm.getName());
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_LUNGANG_REFRESH1
        }, mReceiver);
    }

    private void unregistBroadcast() {
        // Skips unregistering when no receiver was created.
        if (null != mReceiver) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }
}
