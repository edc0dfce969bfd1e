package com.pelvino.xfbroker.sl.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.ApiUrl;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.HeTongVm;
import com.pelvino.api.bean.RenZhengDetailVm;
import com.pelvino.api.bean.SyBroker;
import com.pelvino.api.bean.SyMessageRemindVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.db.UnReadRelatedMeDao;
import com.pelvino.xfbroker.gongban.activity.ContactsBookActivity;
import com.pelvino.xfbroker.gongban.activity.KaoQinActivity1;
import com.pelvino.xfbroker.gongban.activity.MyIntegralActivity;
import com.pelvino.xfbroker.gongban.activity.RelatedMeActivity;
import com.pelvino.xfbroker.sl.activity.FileDisplayActivity;
import com.pelvino.xfbroker.sl.activity.GB_TJGL_Activity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.sl.activity.MyTurnoverActivity;
import com.pelvino.xfbroker.sl.activity.UserInfoActivity;
import com.pelvino.xfbroker.gongban.activity.GB_SheZhiActivity;
import com.pelvino.xfbroker.sl.activity.XSListActivity;
import com.pelvino.xfbroker.sl.activity.XbJiXiaoActivity;
import com.pelvino.xfbroker.sl.activity.YongJinListActivty;
import com.pelvino.xfbroker.sl.fragment.child.base.BaseTitlebarFragment;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.ImageBrowserActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;
import com.pelvino.xfbroker.util.ImageUtils;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.widget.BadgeView;

public class MineFragment extends BaseTitlebarFragment implements View.OnClickListener {
	
	private PtrScrollContent mPtrScroll;
	private View mView;
	private LinearLayout mLlHeader;
	private ImageView mIcon;
	private TextView mTvName;
	private TextView mTvDepRole;
	private Button mBtnLogout;

	private ImageButton mBtnSetting;
	
	private TextView mTvAboutMe;
	private BadgeView mBadgeAboutMe;
	
	private TextView mTvBacklog;

	private TextView mTvIntegral;
	private BadgeView mBadgeIntegral;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();
		// The broker id is read once here. Both badge counts are looked up by this id, even if the
		// stored broker changes later.
		brokerId = broker.getBrokerId();
		registBroadcast();
	}
	
	@Override
	public void onDestroy() {
		// The receiver is removed before the base class tears down.
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both badges and the header are refreshed on every resume, so changes made on other
		// screens show up when returning.
		updateIntegralBadge();
		updateRelatedMeBadge();
		updateView();
	}
	
	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(getActivity(),
				R.layout.content_mine) {

			@Override
			protected void getPage(int page, boolean refresh) {
				getData(refresh);
			}
		};
		mView = mPtrScroll.getView();
		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {
		mBtnLeft.setVisibility(View.GONE);
		
		mLlHeader = (LinearLayout) mView.findViewById(R.id.ll_header);
		mIcon = (ImageView) mView.findViewById(R.id.iv_icon);
		mIcon.setOnClickListener(this);
		mTvName = (TextView) mView.findViewById(R.id.tv_name);
		mTvDepRole = (TextView) mView.findViewById(R.id.tv_dep_role);
		mTvAboutMe = (TextView) mView.findViewById(R.id.tv_mine_aboutme);
		mTvAboutMe.setOnClickListener(this);
		mTvBacklog = (TextView) mView.findViewById(R.id.tv_mine_backlog);
		mTvBacklog.setOnClickListener(this);
		mTvIntegral = (TextView) mView.findViewById(R.id.tv_mine_integral);
		mTvIntegral.setOnClickListener(this);
		mTvRecord = (TextView) mView.findViewById(R.id.tv_mine_callrecord);
		mTvRecord.setOnClickListener(this);
		mTvSettings = (TextView) mView.findViewById(R.id.tv_mine_settings);
		mTvSettings.setOnClickListener(this);
		mBtnLogout = (Button) mView.findViewById(R.id.btn_logout);
		mBtnLogout.setOnClickListener(this);
		mTvYeji = (TextView) mView.findViewById(R.id.tv_mine_yeji);
		mTvYeji.setOnClickListener(this);
		mTvHeTong = (TextView) mView.findViewById(R.id.tv_mine_hetong);
		mTvHeTong.setOnClickListener(this);
		tv_mine_wdtc = (TextView) mView.findViewById(R.id.tv_mine_wdtc);
		tv_mine_wdtc.setOnClickListener(this);
		tv_mine_jixiao = (TextView) mView.findViewById(R.id.tv_mine_jixiao);
		tv_mine_jixiao.setOnClickListener(this);
		tv_mine_tongxun = (TextView) mView.findViewById(R.id.tv_mine_tongxun);
		tv_mine_tongxun.setOnClickListener(this);
	
		int width = getResources().getDisplayMetrics().widthPixels;
		// The header is 45% of the screen width. For example, 1080 px wide gives 486 px high, and
		// header_bg is clipped to that size.
		int height = width * 45 / 100;
		Bitmap bitmap = ImageUtils
				.clipImage(getResources(), R.mipmap.header_bg, width, height);
		// The clipped bitmap is wrapped with the fragment's resources so it is scaled for the
		// screen density.
		mLlHeader.setBackgroundDrawable(new BitmapDrawable(getResources(),
				bitmap));

		updateView();
		
		ll_sp = (LinearLayout) mView.findViewById(R.id.ll_sp);
		ll_mine_hetong=(LinearLayout) mView.findViewById(R.id.ll_mine_hetong);
		// The contract row, the contract request and the name refresh run only for company ids
		// "1031" and "100". getHeTong() may hide the row again once its response arrives.
		if (BrokerConfig.getInstance().getLastCompany().getId().equals("1031")||BrokerConfig.getInstance().getLastCompany().getId().equals("100")) {
			ll_mine_hetong.setVisibility(View.VISIBLE);
			getHeTong();
			getRenZheng();//获取认证信息，更新本地的姓名
		}

		ll_gongzi=(LinearLayout) mView.findViewById(R.id.ll_gongzi);
		// The salary row is always hidden.
		ll_gongzi.setVisibility(View.GONE);

		ll_guiji=(LinearLayout) mView.findViewById(R.id.ll_guiji);
		tv_mine_guiji=(TextView) mView.findViewById(R.id.tv_mine_guiji);
		// The row's label is replaced in code with "my subordinates".
		tv_mine_guiji.setText("我的下属");
		tv_mine_guiji.setOnClickListener(this);

		tv_mine_tuijian = (TextView) mView.findViewById(R.id.tv_mine_tuijian);
		tv_mine_tuijian.setOnClickListener(this);
		boolean hasSubordinateRight=false;
		// Function code "20006" grants viewing subordinates. Any match shows the "my subordinates"
		// row, and no match hides it.
		for (int i = 0; i < BrokerConfig.getInstance().getLastBroker().getFunction().size(); i++) {
			if (BrokerConfig.getInstance().getLastBroker().getFunction().get(i).equals("20006")) {//是否拥有看下属轨迹权限
				hasSubordinateRight=true;
			}
		}
		if(hasSubordinateRight){ll_guiji.setVisibility(View.VISIBLE);}
		else{ll_guiji.setVisibility(View.GONE);}
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		UserInfoActivity.show(getActivity());
	}

	// 更新界面
	private void updateView() {
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();
		if (broker != null) {
			String iconUrl = broker.getIconUrl();
			UiHelper.setIconImage(iconUrl, mIcon, null);
			mTvName.setText(broker.getName());

			String depRole = null;
			if (broker.getDepartment() != null
					&& broker.getDepartment().size() > 0) {
				depRole = broker.getDepartment().get(0);
			}
			// The first department and the first role are joined with four spaces. If only one of
			// them exists, it is shown alone.
			if (broker.getRoles() != null && broker.getRoles().size() > 0) {
				if (!StringUtils.isEmpty(depRole)) {
					depRole += "    " + broker.getRoles().get(0);
				} else {
					depRole = broker.getRoles().get(0);
				}
			}
			// When the broker has no department and no role, depRole is null.
			mTvDepRole.setText(depRole);
		}
		// The logout button is shown only while logged in.
		if (BrokerApplication.isLogined()) {
			mBtnLogout.setVisibility(View.VISIBLE);
		} else {
			mBtnLogout.setVisibility(View.GONE);
		}
	}

	private void updateIntegralBadge() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
		int integralCount = dao.getIntegral(brokerId);

		// A 50 dp right margin keeps the badge clear of the row's right end. It is right-aligned
		// and vertically centred.
		int width = LocalDisplay.dp2px(50);
		// Each badge is created once and then reused. Later calls only change its text and
		// visibility.
		if (mBadgeIntegral == null) {
			mBadgeIntegral = new BadgeView(getActivity(), mTvIntegral);
			mBadgeIntegral.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			mBadgeIntegral.setBadgeMargins(0, 0, width, 0);
		}

		// A count of zero hides the badge instead of showing "0".
		if (integralCount != 0) {
			mBadgeIntegral.setText("" + integralCount);
			mBadgeIntegral.show();
		} else {
			mBadgeIntegral.hide();
		}
	}
	
	private void updateRelatedMeBadge() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
		// The unread review count comes from the local store for the cached broker id.
		int reviewCount = dao.getReview(brokerId);

		int width = LocalDisplay.dp2px(50);
		if (mBadgeAboutMe == null) {
			mBadgeAboutMe = new BadgeView(getActivity(), mTvAboutMe);
			mBadgeAboutMe.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			mBadgeAboutMe.setBadgeMargins(0, 0, width, 0);
		}

		if (reviewCount != 0) {
			mBadgeAboutMe.setText("" + reviewCount);
			mBadgeAboutMe.show();
		} else {
			mBadgeAboutMe.hide();
		}
	}
	
	/**
	 * This reads the app-wide reminder counts rather than the local store. A badge is built only
	 * when its count is above zero, and hide is called only on a badge that already exists.
	 */
	private void updateBadge() {
		int width = LocalDisplay.dp2px(50);
		SyMessageRemindVm messageRemind = BrokerApplication.messageRemind;
		if (messageRemind.getReview() > 0) {
			if (mBadgeAboutMe == null) {
				mBadgeAboutMe = new BadgeView(getActivity(), mTvAboutMe);
				mBadgeAboutMe.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				mBadgeAboutMe.setBadgeMargins(0, 0, width, 0);
			}
			mBadgeAboutMe.setText("" + messageRemind.getReview());
			mBadgeAboutMe.show();
		} else if (mBadgeAboutMe != null) {
			mBadgeAboutMe.hide();
		}
		
		if (messageRemind.getIntegral() > 0) {
			if (mBadgeIntegral == null) {
				mBadgeIntegral = new BadgeView(getActivity(), mTvIntegral);
				mBadgeIntegral.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				mBadgeIntegral.setBadgeMargins(0, 0, width, 0);
			}
			mBadgeIntegral.setText("" + messageRemind.getIntegral());
			mBadgeIntegral.show();
		} else if (mBadgeIntegral != null) {
			mBadgeIntegral.hide();
		}
	}
	
	// 刷新界面
	private void getData(boolean refresh) {
		updateView();
		// The scroll container must be told the load has finished, or its refresh indicator keeps
		// spinning.
		mPtrScroll.loadComplete();
	}

	private BroadcastReceiver mReceiver;

	// 注册接收广播
	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The message-remind action is registered but does nothing here. The login, logout
				// and icon-changed actions redraw the header.
				if (BrokerBroadcast.ACTION_MESSAGE_REMIND.equals(action)) {
				} else if (BrokerBroadcast.ACTION_LOGIN.equals(action)
						|| BrokerBroadcast.ACTION_LOGOUT.equals(action)
						|| BrokerBroadcast.ACTION_ICON_CHANGED.equals(action)) {
					updateView();
				}
				// This check is separate from the one above, so one intent can trigger both a
				// header redraw and a badge update.
				if (BrokerBroadcast.ACTION_INTEGRAL_REMIND.equals(action)) {
					updateIntegralBadge();
				} else if (BrokerBroadcast.ACTION_RELATEDME_REMIND.equals(action)) {
					updateRelatedMeBadge();
				}
			}
		};

		// The receiver is registered in onCreate and removed in onDestroy, so it outlives the
		// view. Badge updates can therefore arrive while the fragment is not visible.
		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_LOGIN,
				BrokerBroadcast.ACTION_LOGOUT,
				BrokerBroadcast.ACTION_MESSAGE_REMIND,
				BrokerBroadcast.ACTION_ICON_CHANGED,
				BrokerBroadcast.ACTION_INTEGRAL_REMIND,
				BrokerBroadcast.ACTION_RELATEDME_REMIND,
				}, mReceiver);
	}

	// 取消广播接收
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		// The avatar opens a full-screen preview of the current icon, only when a broker is
		// stored.
		if (v == mIcon) {
			SyBroker broker=BrokerConfig.getInstance().getLastBroker();
			if (broker != null) {
				ImageBrowserActivity.reviewIcon(getActivity(), broker.getIconUrl());
            }
		} else if (v == mBtnSetting) {
			UserInfoActivity.show(getActivity());
		} else if (v == mTvAboutMe) {
			RelatedMeActivity.showRelatedMe(getActivity());
		} else if (v == mTvBacklog) {
		} else if (v == mTvIntegral) {
			KaoQinActivity1.show(getActivity());
		} else if (v == mTvSettings) {
			GB_SheZhiActivity.show(getActivity());
		} else if (v == mBtnLogout) {
			doLogout();
		} else if (v == mTvRecord) {
			MyIntegralActivity.show(getActivity());
		} else if (v == mTvHeTong) {
			// Contract tapping repeats the company check. For other companies, the tap does
			// nothing.
			if (BrokerConfig.getInstance().getLastCompany().getId().equals("1031")||BrokerConfig.getInstance().getLastCompany().getId().equals("100")) {
				// The server may send the literal text "null" rather than no value, so that text
				// counts as "no signature" just like null or empty.
				if ((url != null && !url.equals("null")) && !url.isEmpty()) {
					// The base download URL loses its last character before the contract path is
					// appended, so a base ending in "/" and a path starting with "/" join with one
					// slash: "S/" + "/c.pdf" gives "S/c.pdf".
					String fileUrl = ApiUrl.FILE_DOWNLOAD_SERVER_URL.substring(0, ApiUrl.FILE_DOWNLOAD_SERVER_URL.length() - 1)+ url;
					FileDisplayActivity.show(getActivity(), fileUrl, "我的合同");
				} else {
					UiHelper.showToast(getActivity(), "你没有上传签名哦！");
				}
			}
		} else if (v== tv_mine_wdtc) {
			YongJinListActivty.show(getActivity());
		}else if (v== tv_mine_jixiao) {
			XbJiXiaoActivity.show(getActivity());
		} else if(v==tv_mine_tongxun){
			ContactsBookActivity.show(getActivity());
		} else if(v==mTvYeji){
			MyTurnoverActivity.show(getActivity());
		} else if(v==mBtnSetting){
			GB_SheZhiActivity.show(getActivity());
		}else if(v==tv_mine_guiji){
			XSListActivity.show(getActivity());
		}else if(v==tv_mine_tuijian){
			GB_TJGL_Activity.show(getActivity(), 1);
		}

	}

	private void doLogin() {
		if (BrokerApplication.checkNetwork()) {
			getActivity().finish();
			LoginActivity.showLoginActivity(getActivity());
		}
	}

	private void doLogout() {
		// Without a network connection, logout does nothing. When the user is already logged out,
		// the screen still closes and the login screen opens.
		if (BrokerApplication.checkNetwork()) {
			if (BrokerApplication.isLogined()) {
				BrokerApplication.logout();
			}

			// The activity is finished before the login screen is started, and the same activity
			// is used to start it.
			getActivity().finish();
			LoginActivity.showLoginActivity(getActivity());
		}
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_mine;
	}

	private TextView mTvHeTong;
	private String url;
	private TextView mTvRecord;
	private TextView mTvSettings;
	private HeTongVm heTongVm = null;
	private LinearLayout ll_mine_hetong;

	private void getHeTong() {
		ApiInputParams params = new ApiInputParams();
		// The response is read as the contract view model; its path, kept in url, opens the
		// contract.
		OpenApi.GetMyRegisterContract(params, true, new ApiResponseBase() {

			@Override
			public void onResponse(boolean isSuccess, ApiBaseReturn abr) {
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						heTongVm = abr.fromExtend(HeTongVm.class);
						url = heTongVm == null ? null : heTongVm.getHtUrl();
						// The literal string "null" is treated the same as a missing or empty
						// path. In any of these cases the contract row is hidden again.
						if (url == null || url.equals("null") || url.isEmpty()) {// 未签合同
							ll_mine_hetong.setVisibility(View.GONE);
						}
					} else {
						// Any status other than 1 also hides the row. A null response changes
						// nothing, so the row stays visible.
						ll_mine_hetong.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	//获取认证信息，更新本地的姓名
	private void getRenZheng() {
		ApiInputParams params = new ApiInputParams();
		OpenApi.GetMyInfoApproveList(params, new ApiResponseBase() {

			@Override
			public void onResponse(boolean isSuccess, ApiBaseReturn abr) {
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						RenZhengDetailVm detailVm = abr.fromExtend(RenZhengDetailVm.class);
						if(detailVm !=null){
							// The name from the verification record replaces the stored broker
							// name, and the header is redrawn to show it.
							BrokerConfig.getInstance().getLastBroker().setName(detailVm.getName());
							updateView();
						}
					}
				}
			}
		});

	}

	private TextView tv_mine_tongxun;

	private LinearLayout ll_sp;
	private LinearLayout ll_gongzi;
	private LinearLayout ll_guiji;

	private TextView tv_mine_guiji;
	private String brokerId;
	private TextView tv_mine_tuijian;

	private TextView mTvYeji;

	private TextView tv_mine_wdtc;

	private TextView tv_mine_jixiao;
}
