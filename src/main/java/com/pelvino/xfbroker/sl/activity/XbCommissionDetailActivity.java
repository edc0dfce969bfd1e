/*
 * Shows a read-only list of commission rules for one new-house listing, passed whole in the
 * launching intent. Only rules whose isIS flag is true are listed; when none qualify, a hint is
 * shown instead.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelvino.api.bean.SyCommissionRuleVm;
import com.pelvino.api.bean.SyViewNewHouseInfo;
import com.pelvino.xfbroker.sl.adapter.XbCommissionDetailAdapter;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrlListContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：明细
 */
public class XbCommissionDetailActivity extends BaseBackActivity {
	private XbCommissionDetailAdapter mAdapter;
	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private SyViewNewHouseInfo mDemand;

	private List<SyCommissionRuleVm> list = new ArrayList<>();

	/**
	 * The listing is passed as a Serializable extra under the key "Date", which onCreate reads
	 * back.
	 */
	public static void show(Context context, SyViewNewHouseInfo sale) {
		Intent intent = new Intent(context, XbCommissionDetailActivity.class);
		intent.putExtra("Date", sale);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so mDemand is already set if the base setup calls into
		// initView, which iterates it.
		mDemand = (SyViewNewHouseInfo)getIntent().getSerializableExtra("Date");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onLeftButtonClick() {
		finish();
	}

	@Override
	protected View getContentView() {
		// getPage is left empty because all data comes from the intent and nothing is loaded per
		// page or on pull-to-refresh.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int page, boolean isInitOrPulltoRefresh) {
			}
		};

		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
		mBtnRight.setVisibility(View.VISIBLE);
		mTvTitle.setText("佣金详情");

		mPtrlContent.setHint("抱歉，没有相关的佣金详情！");

		mAdapter = new XbCommissionDetailAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setDividerHeight(0);
		mListView.setAdapter(mAdapter);
		// Keeps only rules flagged isIS; the loop needs getCR to be non-null.
		for (SyCommissionRuleVm dto :
				mDemand.getCR()) {
			if (dto.isIS()) {
				list.add(dto);
			}
		}
		// The adapter is cleared before adding, so the displayed rows are exactly the filtered
		// list.
		if (list.size()>0) {
			mAdapter.clearHaiBaoList();
			mAdapter.addHaiBaoList(list);
			mAdapter.notifyDataSetChanged();
			mPtrlContent.showContent();
		}else{
			mPtrlContent.showHint();
		}
	}

}
