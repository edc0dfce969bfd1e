/*
 * Shows one HTPList record as four text fields and an optional picture, and opens the picture in
 * ImageBrowserActivity when it is tapped. The record is passed through the static mod field rather
 * than the Intent, so show(ctx, mod) sets it just before the activity starts.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.api.bean.HTPList;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.ImageBrowserActivity;

public class HuXingDetailActivity extends Activity {
	
	/**
	 * Shared by every instance; show(ctx) without a record leaves whatever value an earlier
	 * show(ctx, mod) set.
	 */
	private static HTPList mod;
	private TextView tv1,tv2,tv3,tv4;
	private ImageView btn_titlebar_left;
	private ImageView iv;
	
	
	
	public static void show(Context ctx ) {
		ctx.startActivity(new Intent(ctx, HuXingDetailActivity.class));
	}
	public static void show(Context ctx, HTPList mod) {
		HuXingDetailActivity.mod = mod;
		ctx.startActivity(new Intent(ctx, HuXingDetailActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_khjg_detail);
		
		tv1 = (TextView) findViewById(R.id.khjg_tv1) ;	tv2 = (TextView) findViewById(R.id.khjg_tv2) ;
		tv3 = (TextView) findViewById(R.id.khjg_tv3) ;	tv4 = (TextView) findViewById(R.id.khjg_tv4) ;
		iv = (ImageView) findViewById(R.id.khjg_img) ;
		
		btn_titlebar_left = (ImageButton) findViewById(R.id.btn_titlebar_left)  ;
		
		setContent();
	}
	
	
	private void setContent() {
		// A null value shows "无", while an empty string is shown as it is.
		tv1.setText(mod.getHX() == null ?"无" :mod.getHX());
		tv2.setText(mod.getHXFB() == null ?"无" :mod.getHXFB());
		tv3.setText(mod.getMJ() == null ?"无" :mod.getMJ());
		tv4.setText(mod.getJG() == null ?"无" :mod.getJG());
		// The picture is loaded only when present, and the tap handler below passes the same value
		// to the browser.
		if (mod.getPic() != null){
			UiHelper.setImage(mod.getPic(), iv, null);
		}

		btn_titlebar_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageBrowserActivity.reviewIcon(HuXingDetailActivity.this , mod.getPic());
			}
		});
	}


}
