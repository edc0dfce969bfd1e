/*
 * Hosts two fragments in one container and switches between them with a pair of radio buttons,
 * under a title bar that replaces the system title. The first fragment is added at startup and the
 * second on its first selection. After that, switching hides one fragment and shows the other, so
 * both stay attached to the container. Each switch, and each tap on the right title button, sends
 * an ACTION_CLEAN_CONDITION broadcast. The activity also registers its own receiver for that
 * action in onCreate and removes it in onDestroy.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.fragment.HSDHFragment;
import com.pelvino.xfbroker.sl.fragment.HSDHFragment1;

public class HSListActivity extends FragmentActivity implements OnClickListener{

	private ImageButton btnLeft;
	private ImageView  btnRight;
	private RelativeLayout titleBar;
	
	private BroadcastReceiver mReceiver;
	

	/**
	 * Index i of fragmentsArray pairs with index i of buttonsArray, and currentFragmentIndex
	 * points into both.
	 */
	private Fragment[] fragmentsArray = new Fragment[2] ;
	private RadioButton[] buttonsArray = new RadioButton[2] ;

	
	private RadioButton raWoDe    ;
	private RadioButton raGuanLi ;

	
	int currentFragmentIndex=0 ;
	/**
	 * Set from the clicked button's id; a click whose id matches neither case keeps the previous
	 * value.
	 */
	int selectFragmentIndex ;
	
	
	public static void show(Context ctx, String json) {
		ctx.startActivity(new Intent(ctx, HSListActivity.class));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xb_hs_titlebar);
		setView();
		
		// setLinster walks buttonsArray, so it must follow setView, which fills that array.
		setLinster();
		
		registBroadcast();
	}
	
	private void setView(){
		titleBar = (RelativeLayout) findViewById(R.id.titlebar) ;
		btnLeft = (ImageButton) findViewById(R.id.btn_titlebar_left) ;
		btnRight = (ImageView) findViewById(R.id.btn_titlebar_right) ;

		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		
		HSDHFragment tFragment = new HSDHFragment()  ;
		HSDHFragment1 tFragment1 = new HSDHFragment1()  ;
		
		fragmentsArray[0] = tFragment   ;	fragmentsArray[1] = tFragment1 ;
		
		raWoDe = (RadioButton) findViewById(R.id.btn_all_guangbo) ;
		raGuanLi = (RadioButton) findViewById(R.id.btn_my_guangbo) ;
		
		buttonsArray[0] = raWoDe ;	buttonsArray[1] = raGuanLi ;	
		
		currentFragmentIndex = 0 ;

		FragmentManager fragmengtManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmengtManager.beginTransaction();
		transaction.add(R.id.fragment_container, fragmentsArray[currentFragmentIndex]);
		transaction.commit();
		// The starting button is checked by hand to match fragment 0.
		buttonsArray[currentFragmentIndex].setChecked(true) ;
		
	}
	
	
	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}


	private void setLinster(){
		MyLinster mLinster = new MyLinster()  ;		
		for (int i = 0; i < buttonsArray.length ; i++) {
			buttonsArray[i].setOnClickListener(mLinster);
		}
		
		
	}
	
	class MyLinster implements OnClickListener{

		@Override
		public void onClick(View v) {
			try {
				

				switch (v.getId()) {
				case R.id.btn_all_guangbo:
					selectFragmentIndex = 0 ;	break;
				case R.id.btn_my_guangbo:
					selectFragmentIndex = 1 ;	break;
				}
				
				// Tapping the tab already shown does nothing, so no broadcast is sent for it.
				if (selectFragmentIndex != currentFragmentIndex) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.hide(fragmentsArray[currentFragmentIndex]);
					
					
					// The fragment is added only once, which keeps a second instance out of the
					// container on later switches.
					if (fragmentsArray[selectFragmentIndex].isAdded() == false ){
						ft.add(R.id.fragment_container, fragmentsArray[selectFragmentIndex]);
					}
					
					ft.show(fragmentsArray[selectFragmentIndex]);
					
					ft.commit();
					buttonsArray[selectFragmentIndex].setChecked(true);
					// The old button is unchecked before currentFragmentIndex moves, because after
					// the update the old index is gone.
					buttonsArray[currentFragmentIndex].setChecked(false);
					currentFragmentIndex = selectFragmentIndex ;
					
					Intent intent = new Intent();
					intent.setAction(BrokerBroadcast.ACTION_CLEAN_CONDITION) ;
					sendBroadcast(intent);
					
				}
					
				
			} catch (Exception e) {
			}
			
		}
		
		
		
	}

	@Override
	public void onClick(View v) {
		if (v == btnLeft) {
			finish();
		}else if (v == btnRight) {
			Intent intent = new Intent();
			intent.setAction(BrokerBroadcast.ACTION_CLEAN_CONDITION) ;
			sendBroadcast(intent);
		}
	}
	

	

	private void registBroadcast() {
		if(mReceiver == null) {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				String action = intent.getAction();
				
				if(BrokerBroadcast.ACTION_CLEAN_CONDITION.equals(action)){
					
				}
				
			}
		};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_CLEAN_CONDITION }, mReceiver);	
	}
	
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver( mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity directly, the same as the left title button.
		finish();
	}
	
}
