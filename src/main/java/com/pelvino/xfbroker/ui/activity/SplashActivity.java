/*
 * Launch screen that decides where the app goes next from stored company settings. onCreate copies
 * the saved company id and name into ApiUrl. With no id, it hands off to GB_FLB_YanZhengActivity
 * and finishes. Otherwise setInit either opens XbMainActivity at once (offline with a saved
 * broker) or schedules a login attempt one second later. A receiver on the login broadcast cancels
 * that pending attempt and routes to the main or login screen from its result flag, and onDestroy
 * tears both down. updateIcon then switches which launcher component of the package is enabled,
 * based on the stored company name.
 */
package com.pelvino.xfbroker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.api.bean.SyBroker;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.sl.activity.GB_FLB_YanZhengActivity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.sl.activity.WelcomeGuideActivity;
import com.pelvino.xfbroker.sl.activity.XbMainActivity;
import com.pelvino.xfbroker.sl.util.SharedPreferencesUtil;
import com.pelvino.xfbroker.sl.util.StringUtils;
import com.pelvino.xfbroker.ui.UiHelper;

public class SplashActivity extends Activity {

	private TextView tv_Name;
	private ImageView mIvLogo;

	private BroadcastReceiver mReceiver;
	private Runnable mJumpUi;
	/**
	 * Static and bound to the main looper, so it outlives any single instance; a posted mJumpUi
	 * holds this activity until it runs or onDestroy removes it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Prefix for the component class names built in updateIcon; in its fallback branch it forms
	 * the full name of this class.
	 */
	public static String PackName="com.pelvino.xfbroker";

	// 是(true)否(false)FLB版本
	public static final boolean isFLB = true;

	// 版本命名
	public static final String BanBenMingChen = "slandroid";

	private boolean isgoMain=true;


	private boolean isTiao=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();


		//保存公司名称公司编号
		SharedPreferences sharedPreferences = getSharedPreferences("FLBId", Context.MODE_PRIVATE);
		String FLB_Name = sharedPreferences.getString("name", "");
		String FLB_Id = sharedPreferences.getString("id", "");
		ApiUrl.setFLBName(FLB_Name);
		ApiUrl.setCId(FLB_Id);

		// With no stored id nothing further in onCreate runs: no receiver is registered and
		// updateIcon is skipped. unregistBroadcast tolerates this because it checks mReceiver for
		// null.
		if (StringUtils.isEmpty(FLB_Id)) {
			if (isTiao) {
				isTiao=false;
				GB_FLB_YanZhengActivity.show(this);
				finish();
				return;
			}
		}else{
			// setInit either finishes at once or only posts with a delay, so the receiver
			// registered just below is in place before the delayed login attempt runs on the main
			// thread after onCreate returns.
			setInit();
		}

		registBroadcast();
		BrokerApplication.checkNetwork();


		//当前应用
		mPackageManager = getApplicationContext().getPackageManager();

		//更新ICon
		updateIcon();

	}



	private void setGSXinXi() {
		SharedPreferences sharedPreferences = getSharedPreferences("FLBId", Context.MODE_PRIVATE);
		String FLB_Name = sharedPreferences.getString("name", "");
		String FLB_Id = sharedPreferences.getString("id", "");
		ApiUrl.setFLBName(FLB_Name);
		ApiUrl.setCId(FLB_Id);
	}


	private PackageManager mPackageManager;

	/**
	 * Compares the stored company name against a fixed list. On a match it disables the component
	 * that launched this screen and enables the class named PackName plus that entry's suffix.
	 * With no match it enables this activity's own class: if that is also the current component,
	 * it is disabled and re-enabled, leaving the state unchanged. Relies on mPackageManager, which
	 * onCreate assigns just before calling this.
	 */
	public void updateIcon()
	{
		ComponentName defaultActivityName = this.getComponentName();
		if (ApiUrl.getFLBName().equals("房管家")){
			ComponentName fangguanjiaActivity = new ComponentName(getBaseContext(), PackName+".fangguanjiaActivity");
			disableComponent(defaultActivityName);
			enableComponent(fangguanjiaActivity);
		}else if (ApiUrl.getFLBName().equals("爱生活")){
			ComponentName aishenghuoActivity = new ComponentName(getBaseContext(), PackName+".aishenghuoActivity");
			disableComponent(defaultActivityName);
			enableComponent(aishenghuoActivity);
		}else if (ApiUrl.getFLBName().equals("房好多")){
			ComponentName fanghaoduoActivity = new ComponentName(getBaseContext(), PackName+".fanghaoduoActivity");
			disableComponent(defaultActivityName);
			enableComponent(fanghaoduoActivity);
		}else if (ApiUrl.getFLBName().equals("好房客")){
			ComponentName haofangkeActivity = new ComponentName(getBaseContext(), PackName+".haofangkeActivity");
			disableComponent(defaultActivityName);
			enableComponent(haofangkeActivity);
		}else if (ApiUrl.getFLBName().equals("吉海新房")){
			ComponentName jihaixinfangActivity = new ComponentName(getBaseContext(), PackName+".jihaixinfangActivity");
			disableComponent(defaultActivityName);
			enableComponent(jihaixinfangActivity);
		}else if (ApiUrl.getFLBName().equals("通泰新房")){
			ComponentName tongtaixinfangActivity = new ComponentName(getBaseContext(), PackName+".tongtaixinfangActivity");
			disableComponent(defaultActivityName);
			enableComponent(tongtaixinfangActivity);
		}else if (ApiUrl.getFLBName().equals("盈泰新房")){
			ComponentName yingtaixinfangActivity = new ComponentName(getBaseContext(), PackName+".yingtaixinfangActivity");
			disableComponent(defaultActivityName);
			enableComponent(yingtaixinfangActivity);
		}else if (ApiUrl.getFLBName().equals("重庆爱生活")){
			ComponentName chongqingactivity = new ComponentName(getBaseContext(), PackName+".chongqingaishenghuoActivity");
			disableComponent(defaultActivityName);
			enableComponent(chongqingactivity);
		}else if (ApiUrl.getFLBName().equals("卓联房产")){
			ComponentName zhuolianhuoActivity = new ComponentName(getBaseContext(), PackName+".zhuolianhuoActivity");
			disableComponent(defaultActivityName);
			enableComponent(zhuolianhuoActivity);
		}else if (ApiUrl.getFLBName().equals("客管家")){
			ComponentName keguanjiaActivity = new ComponentName(getBaseContext(), PackName+".keguanjiaActivity");
			disableComponent(defaultActivityName);
			enableComponent(keguanjiaActivity);
		}else if (ApiUrl.getFLBName().equals("湖北信家科技股份有限公司")){
			ComponentName xinjiaActivity = new ComponentName(getBaseContext(), PackName+".xinjiaActivity");
			disableComponent(defaultActivityName);
			enableComponent(xinjiaActivity);
		}else if (ApiUrl.getFLBName().equals("汕头市利安房地产经纪有限公司")){
			ComponentName lianActivity = new ComponentName(getBaseContext(), PackName+".lianActivity");
			disableComponent(defaultActivityName);
			enableComponent(lianActivity);
		}else if (ApiUrl.getFLBName().equals("臻房网")){
			ComponentName zhenfangwangActivity = new ComponentName(getBaseContext(), PackName+".zhenfangwangActivity");
			disableComponent(defaultActivityName);
			enableComponent(zhenfangwangActivity);
		}

		else {
			ComponentName aishenghuoActivity = new ComponentName(getBaseContext(), PackName+".ui.activity.SplashActivity");
			disableComponent(defaultActivityName);
			enableComponent(aishenghuoActivity);
		}
	}

	/**
	 * DONT_KILL_APP keeps the running process alive while the component's enabled state changes;
	 * the new state stays in effect for the package until set again.
	 */
	public void disableComponent(ComponentName componentName) {
		mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
	public void enableComponent(ComponentName componentName){
		mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}




	/**
	 * Offline with a remembered broker goes straight to the main screen without logging in; every
	 * other case waits one second and then runs mJumpUi.
	 */
	private void setInit() {
		mJumpUi = new Runnable() {

			@Override
			public void run() {
				// Login is attempted only when both a company and a broker were saved; if either
				// is missing, success stays false and the user is sent to login. On a true result
				// nothing happens here, and navigation is left to the login broadcast handled in
				// registBroadcast.
				AppInfoVm curCompany = BrokerConfig.getInstance().getLastCompany();
				SyBroker curBroker = BrokerConfig.getInstance().getLastBroker();
				String password = BrokerConfig.getInstance().getPassword();
				boolean success = false;
				if (curCompany != null && curBroker != null) {
					success = BrokerApplication.login(curCompany.getId(), curBroker.getAccount(), password, false);
				}
				if (!success) {// 如果失败，则调到登录界面
					gotoLogin();
				}
			}
		};
		if (!BrokerApplication.isNetworkConnected() && BrokerConfig.getInstance().getLastBroker() != null) {
			gotoMain();
		} else {
			mHandler.postDelayed(mJumpUi, 1 * 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below, so the push SDK is told each time this screen
		// enters and leaves the foreground.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removing mJumpUi stops the static handler from running a login and navigating after this
		// screen is gone.
		unregistBroadcast();
		mHandler.removeCallbacks(mJumpUi);
		super.onDestroy();
	}

	private void initView() {
		mIvLogo = (ImageView) findViewById(R.id.iv_logo);
		tv_Name=(TextView)findViewById(R.id.tv_Name);
	}

	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Cancels the pending delayed attempt, so it cannot navigate a second time after
				// this result arrives.
				mHandler.removeCallbacks(mJumpUi);
				Bundle extras = intent.getExtras();
				// A missing flag reads as false and routes to the login screen.
				boolean success = extras.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS);
				if (success) {
					gotoMain();
				} else {
					gotoLogin();
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	private void gotoMain() {
		// 界面跳转
		startActivity(new Intent(this,XbMainActivity.class));
		this.finish();
	}

	private void gotoLogin() {
		startActivity(new Intent(SplashActivity.this, LoginActivity.class));
		SplashActivity.this.finish();
		// Called after finish so the fade applies to the move from this screen to login: login
		// fades in, this screen fades out.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Any exception from startActivity is caught, for example one from starting from a
	 * non-activity context without a new-task flag. It is reported with a toast asking the user to
	 * reopen the app.
	 */
	public static void show(Context context) {
		try {
			Intent intent = new Intent(context, SplashActivity.class);
			context.startActivity(intent);
		}catch (Exception e){
			UiHelper.showToast(context, "请重新打开App");
		}
	}

	// 获取服务器路径
	private void getCId() {
		ApiInputParams params = new ApiInputParams();
		params.put("id", ApiUrl.getCId());
		OpenApi.getAppInfo(params,true,new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean isSuccess, ApiBaseReturn abr) {
				if (abr.getStatusCode() == 1) {
					AppInfoVm company = abr.fromExtend(AppInfoVm.class);
					if (company != null) {
						BrokerConfig.getInstance().setLastCompany(company);
						BrokerConfig.getInstance().save();
						OpenApi.setServerUrl(company.getAppCommonUrl(), company.getAppUrl(), company.getDownloadUrl(),company.getUploadUrl());
						//跳转欢迎页
						getGoHYY();
					}
				}
			}
		});
	}

	//获取到值跳转欢迎页
	private void getGoHYY() {
		OpenApi.WelComeAd(new ApiInputParams(), new ApiResponseBase() {
			@Override
			public void onResponse(boolean isSuccess, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					String [] reNews = abr.fromExtend(new String[0].getClass());
					if (reNews != null && reNews.length > 0) {
						GoHuanYingYe(reNews);
					}else {
						if (isgoMain) {
							isgoMain=false;
							setInit();
						}
					}
				}
			}
		});
	}

	//跳转欢迎页
	private void GoHuanYingYe(String[] reNews) {
		//打开App是否是第一次
		boolean is_first_open = SharedPreferencesUtil.getBoolean(this, "first_open", true);
		//读取strings中的当前公司ID
		String name = getString(R.string.xb_login_gongsibianhao);
		//如果不是1030，并且不是第一次打开App  跳转登录
		if (!name.equals("1030") && !is_first_open) {
			gotoLogin();
		}else {
			WelcomeGuideActivity.show(SplashActivity.this,reNews);
			finish();

		}

	}



}
