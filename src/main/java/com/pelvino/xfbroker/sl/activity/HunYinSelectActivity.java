/*
 * Lets the user pick one of four marital statuses and returns the picked label as the "HunYin"
 * extra with RESULT_OK. The value passed in under the same key is highlighted with blue text and a
 * visible check icon. A value that matches none of the four literals highlights nothing.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;

public class HunYinSelectActivity extends BaseBackActivity implements OnClickListener {
	private PtrScrollContent mPtrScroll;
	/**
	 * Current value from the caller, compared against fixed labels by updataUi.
	 */
	private String hunYin;
	private LinearLayout llNan;
	private TextView tvNan;
	private ImageView imNan;
	private LinearLayout llNv;
	private TextView tvNv;
	private ImageView imNv;
	private LinearLayout llLY;
	private TextView tvLY;
	private ImageView imLY;
	private LinearLayout llSO;
	private TextView tvSO;
	private ImageView imSO;
	
	public static void select(Activity activity,int requestCode,String HunYin) {
		Intent intent = new Intent(activity, HunYinSelectActivity.class);
		intent.putExtra("HunYin", HunYin);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so hunYin is already set for any code the base onCreate
		// runs.
		hunYin=getIntent().getStringExtra("HunYin");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.hunyin_select_activity) {
			
			@Override
			protected void getPage(int page, boolean isRefresh) {
				// Nothing is loaded, so the refresh finishes at once.
				mPtrScroll.loadComplete();
			}
		};
		return mPtrScroll.getView();
	}
	@Override
	protected void initView() {
		
		llNan=(LinearLayout) findViewById(R.id.ll_nan);
		tvNan=(TextView) findViewById(R.id.text_nan);
		imNan=(ImageView) findViewById(R.id.im_nan);
		llNan.setOnClickListener(this);
		
		llNv=(LinearLayout) findViewById(R.id.ll_nv);
		tvNv=(TextView) findViewById(R.id.text_nv);
		imNv=(ImageView) findViewById(R.id.im_nv);
		llNv.setOnClickListener(this);
		
		llLY=(LinearLayout) findViewById(R.id.ll_ly);
		tvLY=(TextView) findViewById(R.id.text_ly);
		imLY=(ImageView) findViewById(R.id.im_ly);
		llLY.setOnClickListener(this);
		
		llSO=(LinearLayout) findViewById(R.id.ll_so);
		tvSO=(TextView) findViewById(R.id.text_so);
		imSO=(ImageView) findViewById(R.id.im_so);
		llSO.setOnClickListener(this);
		
		updataUi();
	}
	private void updataUi(){
		// At most one row is highlighted. A null value matches none, since equals is called on the
		// literal.
		if("未婚".equals(hunYin)){
			tvNan.setTextColor(Color.parseColor("#208dff"));
			imNan.setVisibility(View.VISIBLE);
		}
		else if("已婚".equals(hunYin)){
			tvNv.setTextColor(Color.parseColor("#208dff"));
			imNv.setVisibility(View.VISIBLE);
		}
		else if("离异".equals(hunYin)){
			tvLY.setTextColor(Color.parseColor("#208dff"));
			imLY.setVisibility(View.VISIBLE);
		}
		else if("丧偶".equals(hunYin)){
			tvSO.setTextColor(Color.parseColor("#208dff"));
			imSO.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		if(v==llNan){
			// The returned text is the row's label as laid out, so it is highlighted on a later
			// call only if it equals one of the literals in updataUi.
			setResult(tvNan.getText().toString());
		}
		else if(v==llNv){
			setResult(tvNv.getText().toString());
		}
		else if(v==llLY){
			setResult(tvLY.getText().toString());
		}
		else if(v==llSO){
			setResult(tvSO.getText().toString());
		}
	}
	
	private void setResult(String HunYin) {
		Intent data = new Intent();
		data.putExtra("HunYin", HunYin);
		// Calling finish right after setResult hands the pick back to the caller's
		// onActivityResult.
		setResult(RESULT_OK, data);
		finish();
    }
	@Override
	protected int getTitleResId() {
		return R.string.hunyin;
	}
}
