/*
 * Hosts one of three list fragments under a shared title bar, picked by the integer extra "Type":
 * 1 the activity log, 2 the inspection list, 3 the viewing list, each with its own title. show()
 * keeps the record id in the public static Id rather than in the intent, so one value is shared by
 * every instance and replaced by each call. The left title button and the back key both just
 * finish.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.gongban.fragment.GB_FY_DaiKanFragment;
import com.pelvino.xfbroker.gongban.fragment.GB_FY_DongTaiLogFragment;
import com.pelvino.xfbroker.gongban.fragment.GB_FY_ShiKanFragment;
import com.pelvino.xfbroker.ui.view.PtrlListContent;

/**
 * 动态列表
 */
public class GB_FY_DongTaiLog_Activity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Written only by show(); as a static it holds the id from the latest call and outlives the
	 * activity.
	 */
	public static String Id = "";
	public static void show(Context context,String id, int type) {
		Id = id;
			Intent intent = new Intent(context, GB_FY_DongTaiLog_Activity.class);
			intent.putExtra("Type", type);
			context.startActivity(intent);
	}
	
	private PtrlListContent mPtrlContent;
	private BroadcastReceiver mReceiver;
	
	private RelativeLayout titleBar;
	private ImageButton btnLeft;
	private ImageView btnRight;
	private TextView tvTilt;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xb_shengqing_titlebar);
		setView();
	}

	private void setView() {
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left);
		btnRight = (ImageView) findViewById(R.id.btn_titlebar_right);
		btnRight.setVisibility(View.GONE);
		tvTilt = (TextView) findViewById(R.id.tvTitle);
		tvTilt.setText("动态列表");
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		Fragment fragment = null;
		// A missing extra defaults to 1, the log fragment with the title set above; 2 and 3
		// replace that title.
		if (getIntent().getIntExtra("Type",1)==1)
			{
			fragment =  new GB_FY_DongTaiLogFragment();
		} else if (getIntent().getIntExtra("Type",1)==2)
		{
			fragment =  new GB_FY_ShiKanFragment();
			tvTilt.setText("实勘列表");
		}
		else if (getIntent().getIntExtra("Type",1)==3)
		{
			fragment =  new GB_FY_DaiKanFragment();
			tvTilt.setText("带看列表");
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// The chosen fragment is placed into fragment_container from the xb_shengqing_titlebar
		// layout set in onCreate.
		transaction.add(R.id.fragment_container, fragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnLeft){
			finish();
		}else if(v == btnRight){
			XbShenQingType.show(this);//发起申请
		}
	}
	
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
				}
			};
		}
	}
	
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
