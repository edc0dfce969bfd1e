/*
 * Shows a paged, pull-to-refresh list of call records, with a filter header and two search bars
 * above it. onCreateView stacks the header, both search bars and the list, then initView wires the
 * adapter and the click handlers. Each page request goes from PtrlListContent.getPage to
 * getPageData, which sends the current filters through OpenApi.getNHSalesCallList. The filters
 * live in three shared fields, set by the search bars, the "more" popup and the ACTION_LD_REFRESH
 * broadcast. Each change to them reloads page 1. The broadcast receiver is registered in
 * onActivityCreated and released in onDetach.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyLaiDianDetailVm;
import com.pelvino.api.bean.SyLaiDianList;
import com.pelvino.api.bean.SyLaiDianVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.activity.XbLaiDianActivity;
import com.pelvino.xfbroker.sl.activity.XbLaiDianDetailsActivity;
import com.pelvino.xfbroker.sl.activity.XbLaiDianSearchActivity;
import com.pelvino.xfbroker.sl.adapter.XbLaiDianListAdapter;
import com.pelvino.xfbroker.sl.fragment.child.base.BaseTitlebarFragment;
import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.util.ConstDefine;
import com.pelvino.xfbroker.util.StringUtils;

public class XbLDKeHuFragment extends BaseTitlebarFragment implements View.OnClickListener
{
	protected SyDictVm mStatus = ConstDefine.BuXian;
	private XbLaiDianListAdapter mAdapter;
	/**
	 * Callback of the request in flight. getPageData cancels it before starting another, so only
	 * the newest request's response reaches the adapter.
	 */
	private ApiResponseBase mLastCb;
	public PtrlListContent mPtrlContent;
	private ListView mListView;

	/**
	 * Parsed result of the latest response. It is replaced on each callback and read only inside
	 * that callback.
	 */
	private SyLaiDianList laiDianList = null;

	private CheckBox cheLeiXing,cheName, cheDate;
	private PopupWindow mPopupWindow;
	/**
	 * searchHeader and nameSearch are two inflations of the same layout, so the same view ids
	 * resolve to separate controls inside each one.
	 */
	private View header,headerFilter,searchHeader,nameSearch;

	private CleanableEditText tv_search,name_search;
	private Button search_btn_ok, search_btn_cz,name_btn_ok, name_btn_cz;
	private BroadcastReceiver mReceiver;

	/**
	 * Filter state read by every getPageData call: the project keyword, the advanced filter object
	 * received by broadcast, and the name or phone text. Null or empty values are left out of the
	 * request.
	 */
	private String searchKeyword;
	private SyLaiDianDetailVm Vm;
	private String slna;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// mPtrlContent already exists here because onCreateView runs before onActivityCreated.
		// This requests page 1 through getPage and getPageData.
		mPtrlContent.loadInitialPage(true);// 初始化时加载数据
		mPtrlContent.showLoading();


		// Paired with unregistBroadcast in onDetach, so refresh broadcasts are handled only while
		// the fragment is attached.
		registBroadcast();

	}
	public void onDetach()
	{
		super.onDetach();

		unregistBroadcast();

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is built in code. The order of the addView calls sets the on-screen order:
		// header, project search bar, name search bar, list.
		LinearLayout llMain = new LinearLayout(getActivity());
		llMain.setOrientation(LinearLayout.VERTICAL);

		// add header
		header = getActivity().getLayoutInflater().inflate(
				R.layout.xb_header_filter_jihua, null);
		llMain.addView(
				header,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		searchHeader = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
		llMain.addView(
				searchHeader,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// Both search bars start hidden. onClick toggles them and keeps at most one visible.
		searchHeader.setVisibility(View.GONE);

		nameSearch = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
		llMain.addView(
				nameSearch,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		nameSearch.setVisibility(View.GONE);

		// add listview
		mPtrlContent = new PtrlListContent(getActivity())
		{
			@Override
			protected void getPage(int currpage, boolean isRefresh)
			{
				getPageData(currpage, isRefresh);
			}
		};
		mPtrlContent.setHint("抱歉，没有相关的申请信息！");
		mPtrlContent.setHintdrawtop(R.drawable.empty_order);
		llMain.addView(mPtrlContent.getView(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// initView reads header, searchHeader, nameSearch and mPtrlContent, so it must run after
		// all of them are created.
		initView();

		return llMain;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume reloads from page 1, so the list is refetched when the user returns from
		// the details or search screens.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void initView()
	{
		// The static XbLaiDianActivity.Type is read only when the view is created. Mode 3 is used
		// for "Sub" and mode 1 for anything else, including null.
		if("Sub".equals(XbLaiDianActivity.Type)){
			mAdapter = new XbLaiDianListAdapter(3);
		}else{
			mAdapter = new XbLaiDianListAdapter(1);
		}
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(LocalDisplay.dp2px(0));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getActivity() instanceof XbLaiDianActivity) {
					// ListView.getItemAtPosition counts any list header views, so the position
					// maps to the right row object.
					Object obj = mListView.getItemAtPosition(position);
					if (obj != null && obj instanceof SyLaiDianVm) {
						SyLaiDianVm demandVm = (SyLaiDianVm) obj;

						String name = demandVm.getNa();
						String id_ = demandVm.getId();
						// The two flags never both hold. For example, getISm() true with an empty
						// getSdId() gives (true, false), and any non-empty getSdId() gives (false,
						// true).
						boolean sfBaoBei = demandVm.getISm() && StringUtils.isEmpty(demandVm.getSdId());
						boolean sfGuoJuHui = !StringUtils.isEmpty(demandVm.getSdId());
						XbLaiDianDetailsActivity.show(getActivity(), name,id_,sfBaoBei,sfGuoJuHui);
					}
				}
			}
		});
		// filter
		headerFilter = header.findViewById(R.id.header_filter_keren);
		cheLeiXing = (CheckBox) header.findViewById(R.id.btn_status);
		cheName = (CheckBox) header.findViewById(R.id.btn_sort);
		cheDate = (CheckBox) header.findViewById(R.id.btn_day);
		cheLeiXing.setText("意向项目");
		cheName.setText("客户");
		cheDate.setText("更多");
		cheLeiXing.setOnClickListener(this);
		cheName.setOnClickListener(this);
		cheDate.setOnClickListener(this);

		if("Sub".equals(XbLaiDianActivity.Type)){
			cheName.setText("经纪人");
		}

		tv_search = (CleanableEditText) searchHeader.findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		tv_search.setHint("请输入项目名称");
		search_btn_ok = (Button) searchHeader.findViewById(R.id.search_btn_ok);
		search_btn_ok.setOnClickListener(this);
		search_btn_cz = (Button) searchHeader.findViewById(R.id.search_btn_cz);
		search_btn_cz.setOnClickListener(this);

		// Same ids as tv_search, but looked up inside nameSearch, so these are the second bar's
		// own controls.
		name_search = (CleanableEditText) nameSearch.findViewById(R.id.tv_search);
		name_search.setOnClickListener(this);
		name_search.setHint("请输入姓名电话");
		name_btn_ok = (Button) nameSearch.findViewById(R.id.search_btn_ok);
		name_btn_ok.setOnClickListener(this);
		name_btn_cz = (Button) nameSearch.findViewById(R.id.search_btn_cz);
		name_btn_cz.setOnClickListener(this);
	}

	protected void getPageData(final int pageIndex, final boolean isRefresh)
	{
		// Every request starts with the page index under "Cp". The filter keys are added after the
		// callback is built.
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);

		if (mLastCb != null) mLastCb.cancel();
		mLastCb = new ApiResponseBase()
		{
			@Override
			public void onResponse(boolean success, ApiBaseReturn abr)
			{
				// laiDianList is overwritten on a successful status and cleared on failure, so a
				// failed call adds no rows.
				if (abr != null && abr.getStatusCode() == 1) {
					laiDianList = abr.fromExtend(SyLaiDianList.class);
					// Page 1 empties the adapter first, so a refresh replaces the rows instead of
					// appending to them.
					if(pageIndex == 1){
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				} else {
					laiDianList = null;
				}

				if(laiDianList != null)
				{
					// Rows are added for page 1, and for later pages only when the call succeeded.
					if(pageIndex == 1 || success)
					{
						if(laiDianList != null
								&& laiDianList.getList() != null
								&& laiDianList.getList().size() > 0){
							mAdapter.addDemandList(laiDianList.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
					}

					// The callback clears mLastCb only on success, so later calls do not cancel a
					// request that has already completed.
					if(success) {
						// Hands the response's page values back to PtrlListContent so its paging
						// state matches the server.
						mPtrlContent.loadComplete(laiDianList.getCp(), laiDianList.getPc());
						mLastCb = null;
					}
				}
				else if(success){
					mPtrlContent.loadComplete();
					mLastCb = null;
				}
				// The empty hint is changed only after a successful response, so a failed one
				// never shows the "not found" text.
				if(success && mAdapter.getCount() == 0){
					mPtrlContent.setHint("抱歉，没有找到相关来电信息!");
				}
			}
		};
		mLastCb.setToast(false);

		// Each filter below is added only when set. A null Vm or empty strings send no key, so
		// clearing a field widens the search.
		if("Sub".equals(XbLaiDianActivity.Type)){
			params.put("xs",true);
		}

		if(Vm != null){
			if(Vm.getMc() != null) {
				params.put("mc",Vm.getMc());
			}
			if(Vm.getWtl() != null) {
				params.put("wt",Vm.getWtl());
			}
			// The three object-valued fields are checked for null, while the four time strings
			// must also be non-empty.
			if(Vm.getIfs() != null) {
				params.put("ifs",Vm.getIfs());
			}
			if(!StringUtils.isEmpty(Vm.getSct())) {
				params.put("sct",Vm.getSct());
			}
			if(!StringUtils.isEmpty(Vm.getEct())) {
				params.put("ect",Vm.getEct());
			}
			if(!StringUtils.isEmpty(Vm.getSft())) {
				params.put("sft",Vm.getSft());
			}
			if(!StringUtils.isEmpty(Vm.getEft())) {
				params.put("eft",Vm.getEft());
			}
		}
		if(!StringUtils.isEmpty(searchKeyword)){
			params.put("c",searchKeyword);
		}

		if(!StringUtils.isEmpty(slna)){
			params.put("na",slna);
		}
		// Project id shared statically by the hosting activity. It applies to every request while
		// it is non-empty.
		if(!StringUtils.isEmpty(XbLaiDianActivity.PJId)){
			params.put("pj",XbLaiDianActivity.PJId);
		}

		OpenApi.getNHSalesCallList(params, isRefresh, mLastCb);
	}

	@Override
	public void onClick(View v)
	{
		// Opening one search bar always hides the other. The input is cleared each time the bar is
		// toggled.
		if(v == cheLeiXing){ //意向项目
			tv_search.setText("");
			tv_search.setHint("请输入项目名称");
			if(searchHeader.getVisibility() == View.GONE) {
				searchHeader.setVisibility(View.VISIBLE);
			}else{
				searchHeader.setVisibility(View.GONE);
			}
			nameSearch.setVisibility(View.GONE);
		}else if(v == search_btn_ok){ //搜索
			// An empty confirmation clears the keyword filter, because getPageData skips empty
			// values.
			searchKeyword = tv_search.getText().toString();
			searchHeader.setVisibility(View.GONE);
			mPtrlContent.loadInitialPage(true);
		}else if(v == search_btn_cz) { //重置
			// Reset only clears the text box. The applied keyword stays until search is confirmed.
			tv_search.setText("");
		}else if(v == cheName){ //客户
			name_search.setText("");
			if("Sub".equals(XbLaiDianActivity.Type)){
				name_search.setHint("请输入经纪人姓名或电话");
			}else{
				name_search.setHint("请输入客户姓名或电话");
			}
			if(nameSearch.getVisibility() == View.GONE) {
				nameSearch.setVisibility(View.VISIBLE);
			}else{
				nameSearch.setVisibility(View.GONE);
			}

			searchHeader.setVisibility(View.GONE);
		}else if(v == name_btn_ok){ //搜索
			slna = name_search.getText().toString();
			nameSearch.setVisibility(View.GONE);
			mPtrlContent.loadInitialPage(true);
		}else if(v == name_btn_cz){ //重置
			name_search.setText("");
		}else if(v == cheDate){ //更多
			searchHeader.setVisibility(View.GONE);
			nameSearch.setVisibility(View.GONE);
			showMoreSelect();
		}
	}

	private void showMoreSelect()
	{
		// A new full-screen popup is built on every tap, with two entries told apart by their tag.
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.filter_temp, null);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		LinearLayout ll = (LinearLayout)root.findViewById(R.id.ll_filter_item_holder);
		View.OnClickListener clk = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null tag clears all three filters and reloads. Any other tag opens the search
				// screen with the current Vm, and its result returns through the ACTION_LD_REFRESH
				// broadcast.
				if (v.getTag()==null) {
					searchKeyword = "";
					slna="";
					Vm = null;
					mPtrlContent.loadInitialPage(true);
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.dismiss();
					XbLaiDianSearchActivity.show(getActivity(), Vm);
				}
			}
		};
		int mm = LocalDisplay.dp2px(12);
		TextView tv = new TextView(getActivity());
		tv.setTag(null);
		tv.setOnClickListener(clk);
		tv.setText("清除筛选条件");
		tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv.setPadding(mm, mm, mm, mm);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(getResources().getColor(R.color.content_text_color));
		ll.addView(tv,new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		tv = new TextView(getActivity());
		tv.setTag(1);
		tv.setOnClickListener(clk);
		tv.setText("更多筛选");
		tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv.setPadding(mm, mm, mm, mm);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(getResources().getColor(R.color.content_text_color));
		ll.addView(tv,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Focusable and full screen, with a background drawable set so that outside touches can
		// dismiss it. Tapping the root backdrop also dismisses it.
		mPopupWindow = new PopupWindow(root,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Drops down below the filter bar, offset by one pixel.
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whichever entry or backdrop closed the popup.
				updateAllFilterBtn();
			}
		});
	}
	private void updateAllFilterBtn() {
		cheLeiXing.setChecked(true);
	}

	private void registBroadcast()
	{
		mReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				String action = intent.getAction();
				if(BrokerBroadcast.ACTION_LD_REFRESH.equals(action))
				{
					// Replaces Vm with the broadcast extra. A missing extra yields null, which
					// drops all of Vm's filter keys on the reload.
					Vm = (SyLaiDianDetailVm) intent.getSerializableExtra("LaiDianVm");
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(new String[]{
				BrokerBroadcast.ACTION_LD_REFRESH,
		}, mReceiver);
	}
	private void unregistBroadcast()
	{
		// Skips unregistering when registBroadcast never ran.
		if(mReceiver != null)
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
	}
}
