/*
 * Shows a pull-to-refresh list of call records fetched with the "qg" flag, with a header of three
 * filter checkboxes above it. onCreateView stacks the header, two search bars that start hidden,
 * and a PtrlListContent whose getPage hook forwards to getPageData. The filter state lives in C,
 * slna and Vm. Search confirms, the popup's clear option and an ACTION_LD_REFRESH broadcast change
 * that state, then call loadInitialPage(true), and getPageData builds its request parameters from
 * those fields. The receiver is registered in onActivityCreated and removed in onDetach.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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

public class XbLDQiuGouFragment extends BaseTitlebarFragment implements
		OnClickListener {

	private View header;
	private View headerFilter;
	private CheckBox cheLeiXing;
	private CheckBox cheName;
	private CheckBox cheDate;
	private Button bt_ok;
	private Button bt_cz;
	private Button name_btn_ok;
	private Button name_btn_cz;

	private ListView mListView;
	public PtrlListContent mPtrlContent;
	private XbLaiDianListAdapter mAdapter;
	protected SyDictVm mStatus = ConstDefine.BuXian;
	private PopupWindow mPopupWindow;

	private View searchHeader;
	private View nameSearch;

	private CleanableEditText tv_search;
	private Button search_btn_ok;
	private Button search_btn_cz;
	private CleanableEditText name_search;

	/**
	 * Detailed filter criteria, set from the broadcast extra and cleared by the popup; null means
	 * getPageData adds none of its parameters.
	 */
	private SyLaiDianDetailVm Vm;
	/**
	 * Text confirmed in the project-name search bar, sent as "c" only when non-empty.
	 */
	private String C;
	/**
	 * Text confirmed in the name/phone search bar, sent as "na" only when non-empty.
	 */
	private String slna;
	/**
	 * Callback of the request still pending; it is nulled after a successful response so the next
	 * load does not cancel a finished callback.
	 */
	private ApiResponseBase mLastCb;
	private SyLaiDianList laiDianList = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loading state is shown before the first load, which onResume starts.
		mPtrlContent.showLoading();
		registBroadcast();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1, so the list is refreshed after returning from the details
		// or search screens.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregistBroadcast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout cententLayout = new LinearLayout(getActivity());
		cententLayout.setOrientation(LinearLayout.VERTICAL);
		header = getActivity().getLayoutInflater().inflate(
				R.layout.xb_header_filter_jihua, null);
		cententLayout.addView(header,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both search bars inflate the same layout, so their children share ids and are looked up
		// from their own roots in initView.
		searchHeader = getLayoutInflater().inflate(R.layout.xb_search_edtext,
				null);
		cententLayout.addView(searchHeader,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		searchHeader.setVisibility(View.GONE);
		nameSearch = getLayoutInflater().inflate(R.layout.xb_search_edtext,
				null);
		cententLayout.addView(nameSearch,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		nameSearch.setVisibility(View.GONE);
		// The list content's paging requests are routed to getPageData with the page index and
		// refresh flag.
		mPtrlContent = new PtrlListContent(getActivity()) {
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				getPageData(pageIndex, isRefresh);
			}
		};
		mPtrlContent.setHint("抱歉，没有相关的申请信息！");
		mPtrlContent.setHintdrawtop(R.drawable.empty_order);
		cententLayout.addView(mPtrlContent.getView(),
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		initView();
		return cententLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// The adapter's constructor argument depends on whether the host activity's static Type is
		// "Sub"; the same check relabels the second checkbox and adds "xs" to requests.
		if("Sub".equals(XbLaiDianActivity.Type)){
			mAdapter = new XbLaiDianListAdapter(4);
		} else {
			mAdapter = new XbLaiDianListAdapter(2);
		}
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(LocalDisplay.dp2px(0));// 设置分割线高度

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row clicks do nothing unless the fragment is hosted by XbLaiDianActivity.
				if(getActivity() instanceof XbLaiDianActivity){
					Object item = mListView.getItemAtPosition(position);
					if(item != null && item instanceof SyLaiDianVm) {
						SyLaiDianVm model = (SyLaiDianVm) item;
						String mName = model.getNa();
						String mID = model.getId();
						// isSm and isSuBuy are never both true: a non-empty SdId makes isSuBuy
						// true and forces isSm false, while an empty SdId leaves isSm equal to
						// getISm().
						boolean isSm =  model.getISm() && StringUtils.isEmpty(model.getSdId());
						boolean isSuBuy = !StringUtils.isEmpty(model.getSdId());
						XbLaiDianDetailsActivity.show(getActivity(), mName, mID, isSm, isSuBuy);
					}
				}
			}
		});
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
		
		tv_search = (CleanableEditText) searchHeader
				.findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		tv_search.setHint("请输入项目名称");
		search_btn_ok = (Button) searchHeader.findViewById(R.id.search_btn_ok);
		search_btn_ok.setOnClickListener(this);
		search_btn_cz = (Button) searchHeader.findViewById(R.id.search_btn_cz);
		search_btn_cz.setOnClickListener(this);

		name_search = (CleanableEditText) nameSearch
				.findViewById(R.id.tv_search);
		name_search.setOnClickListener(this);
		name_search.setHint("请输入姓名电话");
		name_btn_ok = (Button) nameSearch.findViewById(R.id.search_btn_ok);
		name_btn_ok.setOnClickListener(this);
		name_btn_cz = (Button) nameSearch.findViewById(R.id.search_btn_cz);
		name_btn_cz.setOnClickListener(this);
	}

	protected void getPageData(final int pageIndex, boolean isRefresh) {
		// The page index is sent under "Cp"; page 1 is the one that resets the adapter in the
		// callback.
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		// A pending request's callback is cancelled before a new one takes its place, so mLastCb
		// only refers to the latest request.
		if (mLastCb != null)
			mLastCb.cancel();
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean success, ApiBaseReturn abr) {
				// Only statusCode 1 replaces laiDianList. Any other status clears it, so no rows
				// are added.
				if (abr != null && abr.getStatusCode() == 1) {
					laiDianList = abr.fromExtend(SyLaiDianList.class);
					// The adapter is cleared only when page 1 succeeds, so a reload replaces the
					// rows while later pages append to them.
					if (pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				} else {
					laiDianList = null;
				}
				if (laiDianList != null) {
					// Rows are added for page 1, or for later pages once the response succeeded.
					if (pageIndex == 1 || success) {
						if (laiDianList != null
								&& laiDianList.getList() != null
								&& laiDianList.getList().size() > 0) {
							mAdapter.addDemandList(laiDianList.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
					}

					// Paging is completed from the list's getCp and getPc only on success; a
					// failed call leaves mLastCb set so the next load cancels it.
					if (success) {
						mPtrlContent.loadComplete(laiDianList.getCp(),
								laiDianList.getPc());
						mLastCb = null;
					}
				} else {
					// When a successful response has no parsable list, paging is completed without
					// page values.
					if (success) {
						mPtrlContent.loadComplete();
						mLastCb = null;
					}
				}
				// The empty hint is replaced only after a successful response left the adapter with
				// no rows.
				if (success && (mAdapter.getCount() == 0)) {
					mPtrlContent.setHint("抱歉，没有找到相关来电信息!");
				}
			}
		};
		// Toasts are turned off for this callback.
		mLastCb.setToast(false);
		// "qg" is sent with every request.
		params.put("qg", true);
		if ("Sub".equals(XbLaiDianActivity.Type)) {
			params.put("xs", true);
		}
		// Fields of Vm that are objects are added when non-null, and its time strings only when
		// non-empty, so a partly filled Vm sends only what was chosen.
		if (Vm != null) {
			if (Vm.getMc() != null) {
				params.put("mc", Vm.getMc());
			}
			if (Vm.getWtl() != null) {
				params.put("wt", Vm.getWtl());
			}
			if (Vm.getIfs() != null) {
				params.put("ifs", Vm.getIfs());
			}
			if (!StringUtils.isEmpty(Vm.getSct())) {
				params.put("sct", Vm.getSct());
			}
			if (!StringUtils.isEmpty(Vm.getEct())) {
				params.put("ect", Vm.getEct());
			}
			if (!StringUtils.isEmpty(Vm.getSft())) {
				params.put("sft", Vm.getSft());
			}
			if (!StringUtils.isEmpty(Vm.getEft())) {
				params.put("eft", Vm.getEft());
			}
		}
		if (!StringUtils.isEmpty(C)) {
			params.put("c", C);
		}
		if (!StringUtils.isEmpty(slna)) {
			params.put("na", slna);
		}
		// The project id comes from the host activity's static field and is added to every request
		// while it is non-empty.
		if (!StringUtils.isEmpty(XbLaiDianActivity.PJId)) {
			params.put("pj", XbLaiDianActivity.PJId);
		}
		OpenApi.getNHSalesCallList(params, isRefresh, mLastCb);
	}

	@Override
	public void onClick(View v) {
		// Each tap clears the project search text and toggles its bar, and the name bar is always
		// hidden, so at most one search bar shows at a time.
		if (v == cheLeiXing) {
			tv_search.setText("");
			tv_search.setHint("请输入项目名称");
			if (searchHeader.getVisibility() == View.GONE) {
				searchHeader.setVisibility(View.VISIBLE);
			} else {
				searchHeader.setVisibility(View.GONE);
			}
			nameSearch.setVisibility(View.GONE);
		} else if (v == search_btn_ok) {
			// Confirming an empty field stores an empty C, which getPageData then leaves out, so
			// this also clears the project filter.
			C = tv_search.getText().toString();
			searchHeader.setVisibility(View.GONE);
			mPtrlContent.loadInitialPage(true);
		} else if (v == search_btn_cz) {
			// Reset only empties the field; C keeps its value and nothing reloads until the bar is
			// confirmed.
			tv_search.setText("");
		} else if (v == cheName) {
			name_search.setText("");
			if ("Sub".equals(XbLaiDianActivity.Type)) {
				name_search.setHint("请输入经纪人姓名或电话");
			} else {
				name_search.setHint("请输入客户姓名或电话");
			}
			// The name bar follows the same toggle rule, with its hint chosen by Type.
			if (nameSearch.getVisibility() == View.GONE) {
				nameSearch.setVisibility(View.VISIBLE);
			} else {
				nameSearch.setVisibility(View.GONE);
			}
			searchHeader.setVisibility(View.GONE);
		} else if (v == name_btn_ok) {
			// The confirmed name text replaces slna, and page 1 is reloaded with it.
			slna = name_search.getText().toString();
			nameSearch.setVisibility(View.GONE);
			mPtrlContent.loadInitialPage(true);
		} else if (v == name_btn_cz) {
			name_search.setText("");
		} else if (v == cheDate) {
			// Both search bars are hidden before the popup opens, so they cannot stay open behind
			// it.
			searchHeader.setVisibility(View.GONE);
			nameSearch.setVisibility(View.GONE);
			showMoreSelect();
		}
	}

	private void showMoreSelect() {
		View anchorView = headerFilter;
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.filter_temp, null);
		// The content view fills the screen, so a tap anywhere outside the two options dismisses
		// the popup.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout ll_filter_item_holder = (LinearLayout) contentView
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener menuItemClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag tells the options apart: the clear option (null tag) drops all three
				// filters and reloads, and the other (tag 1) opens the search screen with the
				// current Vm.
				if (v.getTag() == null) {
					C = "";
					slna = "";
					Vm = null;
					mPtrlContent.loadInitialPage(true);
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.dismiss();
					XbLaiDianSearchActivity.show(getActivity(), Vm);
				}
			}
		};

		int padding = LocalDisplay.dp2px(12);

		TextView bt1 = new TextView(getActivity());
		bt1.setTag(null);
		bt1.setOnClickListener(menuItemClickListener);
		bt1.setText("清除筛选条件");
		bt1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		bt1.setPadding(padding, padding, padding, padding);
		bt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		bt1.setTextColor(getResources().getColor(R.color.content_text_color));

		ll_filter_item_holder.addView(bt1, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView bt2 = new TextView(getActivity());
		bt2.setTag(1);
		bt2.setOnClickListener(menuItemClickListener);
		bt2.setText("更多筛选");
		bt2.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		bt2.setPadding(padding, padding, padding, padding);
		bt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		bt2.setTextColor(getResources().getColor(R.color.content_text_color));

		ll_filter_item_holder.addView(bt2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

		// The popup is focusable and MATCH_PARENT in both dimensions, so it covers the list below
		// the header.
		mPopupWindow = new PopupWindow(contentView,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set, even one with no bitmap, because PopupWindow relies on one
		// to dismiss on outside touches.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// The popup hangs 1 pixel below the filter header.
		mPopupWindow.showAsDropDown(anchorView, 0, 1);
		// Whichever option was chosen, or if none was, dismissing the popup runs
		// updateAllFilterBtn.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	private void updateAllFilterBtn() {
		// The first checkbox is set checked on every popup dismissal.
		cheLeiXing.setChecked(true);
	}
	
	/**
	 * Receiver for the refresh broadcast, kept so it can be unregistered later.
	 */
	private BroadcastReceiver mReceiver;
	private void registBroadcast() {
		// A view created again registers again: the earlier receiver goes first.
		unregistBroadcast();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (BrokerBroadcast.ACTION_LD_REFRESH.equals(action)) {
					// Vm is replaced by the "LaiDianVm" extra; if the extra is absent,
					// getSerializableExtra gives null, which removes the detailed filter before
					// the reload.
					Vm = (SyLaiDianDetailVm) intent.getSerializableExtra("LaiDianVm");
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(new String[]{
			BrokerBroadcast.ACTION_LD_REFRESH,
		}, mReceiver);
	}

	/**
	 * 取消注册广播
	 */
	private void unregistBroadcast() {
		// Before the first registration there is no receiver to remove.
		if(mReceiver != null)
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
	}
}
