/*
 * Edits a follow-up filter. A GenJin_SelectVm arrives in the "Vm" extra, and its non-empty fields
 * are shown in the form. Pressing the right title button writes the form back into that object and
 * returns it as the "GJVm" extra with RESULT_OK. The sort field and the order are picked in
 * CommonDictSelectActivity1; each comes back through onActivityResult as label text plus an int
 * id, kept in pxziduan and pxzi. The department is held in Vm, which only the broadcast receiver
 * fills; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.api.bean.GenJin_SelectVm;
import com.pelvino.api.bean.GetPermissionDepartmentListVm;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.UtilChen;

public class GenJinSettingActivity extends BaseBackActivity implements OnClickListener{
	private PtrScrollContent mPtrScroll;
	private View mView;	

	private LinearLayout ll_pxziduan;
	private TextView tv_pxziduan;
	private LinearLayout ll_paixu;
	private TextView tv_paixu;
	private LinearLayout ll_gjneirong;
	private EditText ed_gjneirong;
	private LinearLayout ll_gjkaishisj;
	private TextView tv_gjkaishisj;
	private LinearLayout ll_gjjieshusj;
	private TextView tv_gjjieshusj;
	private LinearLayout ll_genjinren;
	private TextView ed_genjinren;
	private LinearLayout ll_khdianhua;
	private TextView ed_khdianhua;
	private LinearLayout ll_bumen;
	private TextView ed_bumen;
	/**
	 * Sort field code. 0 is sent as "a.ReviewTime" and any other value as "a.Time", including the
	 * -1 that a picker result without an id gives.
	 */
	private int pxziduan;
	/**
	 * Sort order id. -1 is sent as a null order, while the default 0 is sent as 0 unless an
	 * incoming filter or the picker changes it.
	 */
	private int pxzi;
	private GenJin_SelectVm GJVm;
	private BroadcastReceiver mReceiver;
	/**
	 * Department set only by the broadcast receiver. It stays null until one arrives, and then
	 * supplies the department id and name on confirmation.
	 */
	public GetPermissionDepartmentListVm Vm;
	
	/**
	 * Starts the screen for a result. vm may be null, in which case a fresh filter is built on
	 * confirmation; the caller reads the edited filter from the "GJVm" extra.
	 */
	public static void select(Activity activity,int requestCode,GenJin_SelectVm vm ) {
		Intent intent = new Intent(activity, GenJinSettingActivity.class);
		intent.putExtra("Vm", vm);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        registBroadcast();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregistBroadcast();
	}

	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.content_genjin_setting) {
			
			@Override
			protected void getPage(int page, boolean isRefresh) {
				getData(isRefresh);
			}
		};
		// initView finds every widget through mView, so mView must hold the inflated content
		// before initView runs.
		mView=mPtrScroll.getView();
		return mPtrScroll.getView();
	}
	@Override
	protected void initView() {
		((TextView) mBtnRight).setText("确定");
		((TextView) mBtnRight).setTextSize(16);
		((TextView) mBtnRight).setVisibility(View.VISIBLE);
		
		ll_pxziduan=(LinearLayout) mView.findViewById(R.id.ll_pxziduan);
		ll_pxziduan.setOnClickListener(this);
		tv_pxziduan=(TextView) mView.findViewById(R.id.tv_pxziduan);
		ll_paixu=(LinearLayout) mView.findViewById(R.id.ll_paixu);
		ll_paixu.setOnClickListener(this);
		tv_paixu=(TextView) mView.findViewById(R.id.tv_paixu);
		ll_gjneirong=(LinearLayout) mView.findViewById(R.id.ll_gjneirong);
		ll_gjneirong.setOnClickListener(this);
		ed_gjneirong=(EditText) mView.findViewById(R.id.ed_gjneirong);
		ll_gjkaishisj=(LinearLayout) mView.findViewById(R.id.ll_gjkaishisj);
		ll_gjkaishisj.setOnClickListener(this);
		tv_gjkaishisj=(TextView) mView.findViewById(R.id.tv_gjkaishisj);
		ll_gjjieshusj=(LinearLayout) mView.findViewById(R.id.ll_gjjieshusj);
		ll_gjjieshusj.setOnClickListener(this);
		tv_gjjieshusj=(TextView) mView.findViewById(R.id.tv_gjjieshusj);
		ll_genjinren=(LinearLayout) mView.findViewById(R.id.ll_genjinren);
		ll_genjinren.setOnClickListener(this);
		ed_genjinren=(TextView) mView.findViewById(R.id.ed_genjinren);
		ll_khdianhua=(LinearLayout) mView.findViewById(R.id.ll_khdianhua);
		ll_khdianhua.setOnClickListener(this);
		ed_khdianhua=(TextView) mView.findViewById(R.id.ed_khdianhua);
		ll_bumen=(LinearLayout) mView.findViewById(R.id.ll_bumen);
		ll_bumen.setOnClickListener(this);
		ed_bumen=(TextView) mView.findViewById(R.id.ed_bumen);
		
		// A missing extra gives null here, and setView then leaves every widget at its layout
		// default.
		GJVm=(GenJin_SelectVm) getIntent().getSerializableExtra("Vm");
		setView(GJVm);
	}
	private void setView(GenJin_SelectVm vm ){
		if(vm !=null){
			if(!StringUtils.isEmpty(vm.getFie())){
				tv_pxziduan.setText("a.ReviewTime".equals(vm.getFie())?"评论时间":"跟进时间");					
				// Example: a fie of "a.ReviewTime" gives code 0, while any other non-empty value,
				// such as "a.Time", gives 1.
				pxziduan = "a.ReviewTime".equals(vm.getFie()) ? 0 : 1;
			}
			// null or -1 means no order was chosen, and the label is left at its layout default.
			if(vm.getOrd() != null && vm.getOrd() != -1){
				tv_paixu.setText(UtilChen.getDictListName(SyConstDict.PaiXu, vm.getOrd()));					
				pxzi = vm.getOrd();
			}
			if(!StringUtils.isEmpty(vm.getKeyword())){
				ed_gjneirong.setText(vm.getKeyword());
			}
			if(!StringUtils.isEmpty(vm.getsTime())){
				tv_gjkaishisj.setText(vm.getsTime());
			}
			if(!StringUtils.isEmpty(vm.geteTime())){
				tv_gjjieshusj.setText(vm.geteTime());
			}
			if(!StringUtils.isEmpty(vm.getCustomerTel())){
				ed_khdianhua.setText(vm.getCustomerTel());
			}
			// Only the name is shown here and Vm stays null. On confirmation GJVm therefore keeps
			// its existing department id and name unless a broadcast replaces them.
			if(!StringUtils.isEmpty(vm.getDepartmentName())){
				ed_bumen.setText(vm.getDepartmentName());
			}
			if(!StringUtils.isEmpty(vm.getFollower())){
				ed_genjinren.setText(vm.getFollower());
			}			
		}
	}
	/**
	 * No data is fetched; loadComplete ends the pull-to-refresh at once.
	 */
	private void getData(boolean isRefresh) {
		mPtrScroll.loadComplete();
	}
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		if(GJVm ==null){
			GJVm = new GenJin_SelectVm();
		}
		// Each of these fields is overwritten from the form, so a cleared text field is sent as an
		// empty string rather than left at its old value.
		GJVm.setFie(pxziduan==0?"a.ReviewTime":"a.Time");
		GJVm.setOrd(pxzi==-1?null:pxzi);
		GJVm.setKeyword(ed_gjneirong.getText().toString());
		GJVm.setsTime(tv_gjkaishisj.getText().toString());
		GJVm.seteTime(tv_gjjieshusj.getText().toString());
		GJVm.setCustomerTel(ed_khdianhua.getText().toString());
		GJVm.setFollower(ed_genjinren.getText().toString());
		if(Vm!=null){
			GJVm.setDepartmentId(Vm.getI());
			GJVm.setDepartmentName(Vm.getN());
		}
		setResult(GJVm);
	}
	private void setResult(GenJin_SelectVm vm ) {
		Intent data = new Intent();
		data.putExtra("GJVm", vm);
		setResult(RESULT_OK, data);
		finish();
    }
	@Override
	public void onClick(View v) {
		if(v==ll_pxziduan){
			// Request codes 1 and 2 are matched in onActivityResult, and the current label text is
			// passed along with the picker title.
			CommonDictSelectActivity1.select(GenJinSettingActivity.this, 1, tv_pxziduan.getText().toString(), "排序字段");
		}else if(v==ll_paixu){
			CommonDictSelectActivity1.select(GenJinSettingActivity.this, 2, tv_paixu.getText().toString(), "排序");
		}else if(v==ll_gjkaishisj){
			// Both date rows pass the same flags and the yyyy-MM-dd pattern. The TextView itself
			// is handed to UtilChen, and onRightButtonClick reads its text, so no separate date
			// field is kept.
			UtilChen.getAllTime(this, tv_gjkaishisj, new boolean[]{true,true,true,false,false,false}, "yyyy-MM-dd");
		}else if(v==ll_gjjieshusj){
			UtilChen.getAllTime(this, tv_gjjieshusj,new boolean[]{true,true,true,false,false,false}, "yyyy-MM-dd");
		}else if(v==ll_bumen){
			// Request code 0 has no branch in onActivityResult; ed_bumen and Vm are only updated
			// by the ACTION_BmTj_Select receiver.
			ModSelectActivity.select(GenJinSettingActivity.this, 0, "部门选择", "");
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == RESULT_OK){
			String HunYin = data.getStringExtra("HunYin");
			tv_pxziduan.setText(HunYin);
			// The label is only for display, while the stored id alone decides the field sent on
			// confirmation.
			pxziduan = data.getIntExtra("id", -1);
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			String HunYin = data.getStringExtra("HunYin");
			tv_paixu.setText(HunYin);
			pxzi = data.getIntExtra("id", -1);
		}	
	}
	@Override
	protected int getTitleResId() {
		return R.string.genjin_settings;
	}
	private void registBroadcast() {
		if(mReceiver == null) {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				String action = intent.getAction();
				if(BrokerBroadcast.ACTION_BmTj_Select.equals(action)) {
					Object object = intent.getExtras().get("Vm");
					// A missing TypeNum counts as 1, so only senders that set another value are
					// ignored.
					int typenum=intent.getIntExtra("TypeNum", 1);
					if(typenum==1){
						// Only a SyDictVm payload is accepted. Its key, id and value fill Vm, and
						// its value is also shown as the department name.
						if(object!=null &&object instanceof SyDictVm){
							SyDictVm  dictVm =(SyDictVm) intent.getExtras().get("Vm");
							if(dictVm !=null){
								if(Vm == null){
									Vm = new GetPermissionDepartmentListVm();
								}
								Vm.setC(dictVm.getKey());
								Vm.setI(dictVm.getId());
								Vm.setN(dictVm.getValue());
								ed_bumen.setText(dictVm.getValue());
							}
						}
					}
				}
			}
		};
		}
		// Four actions are registered, but only ACTION_BmTj_Select is acted on; the others reach
		// onReceive and fall through.
		BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_BmTj_Select,BrokerBroadcast.ACTION_JY_SEARCH,BrokerBroadcast.ACTION_JY_SEARCH1,BrokerBroadcast.BUNDLE_DINDANSEACH}, mReceiver);	
	}
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver( mReceiver);
			// Clearing the field lets registBroadcast build a new receiver if it is called again.
			mReceiver = null;
		}
	}
}
