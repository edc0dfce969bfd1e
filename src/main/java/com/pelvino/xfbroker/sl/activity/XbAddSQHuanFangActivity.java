/*
 * Builds the room-change application form on top of XbJYAddShenQingParentActivity. setAddView
 * shows the existing deal's customer, time, original room, area, price and discount as read-only
 * rows, with editable rows for the new values beside them, and passes the rows to setViewList. The
 * new room is picked in XKSelectActivity, and the choice arrives as the ACTION_QIUGOU_ADDFH
 * broadcast, which fills RoomNum and stores the selected XiaoKongVm. setParamsSetData then merges
 * the original values from syAddNewApply, the edited field contents and that XiaoKongVm's ids into
 * paramsSetData. A room therefore has to be chosen before the submission data is built.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.XiaoKongVm;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.view.XbChooseTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditUnitTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowUnitTemplateView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class XbAddSQHuanFangActivity extends XbJYAddShenQingParentActivity {
	/**
	 * Selected unit, assigned only by the broadcast receiver; its getId and getIId are sent as
	 * UnitsId and YXFNum.
	 */
	private XiaoKongVm xiaoKongVm;
	private XbEditTemplateView Remark;
	private XbEditTemplateView Remark1;
	private XbEditTemplateView Remark2;
	/**
	 * Shows the new room number text; it is filled only from the broadcast, not typed.
	 */
	private XbChooseTemplateView RoomNum;
	private XbEditUnitTemplateView Area1;
	private XbEditUnitTemplateView TotalPrice1;
	private XbEditUnitTemplateView Discount1;
	private XbEditUnitTemplateView Diff;
	private XbChooseTemplateView UpFiles;//上传附件


	private PopupWindow mPopupWindow;

	/**
	 * Payment-method dictionary entries copied from SyConstDict.DGFuKuanListHeads; mPayMethod
	 * holds the entry whose key matches the deal's pay method.
	 */
	private List<SyDictVm> listPayMethod = new ArrayList<>();
	public SyDictVm mPayMethod;

	@Override
	protected void initView() {
		// Assigned before super.initView so the value is already present during the parent's
		// setup.
		mTitle = "换房申请";
		super.initView();
	}

	@Override
	public void setAddView() {
		super.setAddView();
		// If the application or its content is missing, none of the rows below are built.
		if (syAddNewApply!=null && syAddNewApply.getContent()!=null) {
			List<View> viewList = new ArrayList<>();
			List<View> viewListTem = new ArrayList<>();
			listPayMethod.addAll(SyConstDict.DGFuKuanListHeads);
			DecimalFormat df = new DecimalFormat("0.00");
			// Linear scan: if several entries share the key, the last one wins; if none matches,
			// mPayMethod keeps its previous value, which is null at first.
			for (SyDictVm dto : listPayMethod) {
				if (dto.getKey() == syAddNewApply.getContent().getPayMethod()) {
					mPayMethod = dto;
				}
			}
			XbShowTemplateView BuyName = new XbShowTemplateView(this, "客户名称", stringDefault(syAddNewApply.getContent().getBuyName()));
			BuyName.setTemplateMargins(15,15);
			XbShowTemplateView sTime = new XbShowTemplateView(this, "认购/签约时间", stringDefault(syAddNewApply.getContent().getsTime()));
			sTime.setTemplateMargins(15,15);
			XbShowTemplateView HouseNum = new XbShowTemplateView(this, "原房号", stringDefault(syAddNewApply.getContent().getHouseNum()));
			HouseNum.setTemplateMargins(15,15);
			// Tapping opens XKSelectActivity for this deal's project; the chosen room comes back
			// through the broadcast handled in registBroadcast.
			RoomNum = new XbChooseTemplateView(this, "现房号", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					XKSelectActivity
							.show(XbAddSQHuanFangActivity.this,stringDefault(syAddNewApply.getContent().getProjectId()),"选房号",true);
				}
			}, true);
			RoomNum.setTemplateMargins(15,15);

			// Original area and total price are formatted with setDouble, while the original
			// discount below goes through stringDefault.
			XbShowUnitTemplateView Area = new XbShowUnitTemplateView(this, "原面积", setDouble(syAddNewApply.getContent().getArea()),"m2");
			Area.setTemplateMargins(15,15);
			Area1 = new XbEditUnitTemplateView(this, "现面积", "","m2", true);
			Area1.setTemplateMargins(15,15);
			XbShowUnitTemplateView TotalPrice = new XbShowUnitTemplateView(this, "原总价", setDouble(syAddNewApply.getContent().getTotalPrice()),"元");
			TotalPrice.setTemplateMargins(15,15);
			TotalPrice1 = new XbEditUnitTemplateView(this, "现总价", "","元", true);
			TotalPrice1.setTemplateMargins(15,15);
			XbShowUnitTemplateView Discount = new XbShowUnitTemplateView(this, "原折扣", stringDefault(syAddNewApply.getContent().getDiscount()),"折");
			Discount.setTemplateMargins(15,15);
			Discount1 = new XbEditUnitTemplateView(this, "现折扣", "","折", true);
			Discount1.setTemplateMargins(15,15);
			Remark = new XbEditTemplateView(this, "付款情况", "", true);
			Remark.setTemplateMargins(15,15);
			Diff = new XbEditUnitTemplateView(this, "需补差价", "","元", true);
			Diff.setTemplateMargins(15,15);

			Remark1 = new XbEditTemplateView(this, "已款情况", "", true);
			Remark1.setTemplateMargins(15,15);
			Remark2 = new XbEditTemplateView(this, "调房原因", "", true);
			Remark2.setTemplateMargins(15,15);

			// The attachment row starts at "0" and is refreshed from intFile in onActivityResult;
			// its click handler comes from the parent's setUploading.
			UpFiles = new XbChooseTemplateView(this, "上传附件", "0", setUploading(), true);
			UpFiles.setTemplateMargins(15,15);

			// Insertion order is the on-screen order, with each original value placed directly
			// above its editable counterpart.
			viewList.add(BuyName.getView());
			viewList.add(sTime.getView());
			viewList.add(HouseNum.getView());
			viewList.add(RoomNum.getView());
			viewList.add(Area.getView());
			viewList.add(Area1.getView());
			viewList.add(TotalPrice.getView());
			viewList.add(TotalPrice1.getView());
			viewList.add(Discount.getView());
			viewList.add(Discount1.getView());
			viewList.add(Remark.getView());
			viewList.add(Diff.getView());
			viewList.add(Remark1.getView());
			viewList.add(Remark2.getView());
			viewList.add(UpFiles.getView());

			// Only the choosable and editable rows go into the template list assigned to
			// viewTemplate; the read-only rows and the attachment row are left out.
			viewListTem.add(RoomNum);
			viewListTem.add(Area1);
			viewListTem.add(TotalPrice1);
			viewListTem.add(Discount1);
			viewListTem.add(Remark);
			viewListTem.add(Diff);
			viewListTem.add(Remark);
			viewListTem.add(Remark1);
			viewListTem.add(Remark2);
			setViewList(viewList);
			viewTemplate = viewListTem;//模板
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returned result whatever the request or result code, and shows the
		// parent's intFile value as text.
		UpFiles.setContent(""+intFile);
	}

	@Override
	public void setParamsSetData() {
		super.setParamsSetData();
		// Original fields come straight from syAddNewApply, with Area and TotalPrice put as raw
		// values rather than through setDouble; edited fields send whatever text their views
		// currently hold.
		paramsSetData.put("BuyName", stringDefault(syAddNewApply.getContent().getBuyName()));
		paramsSetData.put("HouseNum", stringDefault(syAddNewApply.getContent().getHouseNum()));
		paramsSetData.put("RoomNum", RoomNum.getContent());
		paramsSetData.put("sTime", stringDefault(syAddNewApply.getContent().getsTime()));
		paramsSetData.put("Area", syAddNewApply.getContent().getArea());
		paramsSetData.put("Area1", Area1.getContent());
		paramsSetData.put("TotalPrice", syAddNewApply.getContent().getTotalPrice());
		paramsSetData.put("TotalPrice1", TotalPrice1.getContent());
		paramsSetData.put("Discount", stringDefault(syAddNewApply.getContent().getDiscount()));
		paramsSetData.put("Discount1", Discount1.getContent());
		paramsSetData.put("Diff", Diff.getContent());
		paramsSetData.put("Remark1", Remark1.getContent());
		paramsSetData.put("Remark2", Remark2.getContent());
		paramsSetData.put("Remark", Remark.getContent());
		paramsSetData.put("ProjectId", stringDefault(syAddNewApply.getContent().getProjectId()));
		// xiaoKongVm is non-null only after a room-selection broadcast has arrived.
		paramsSetData.put("UnitsId", stringDefault(xiaoKongVm.getId()));
		paramsSetData.put("YXFNum", stringDefault(xiaoKongVm.getIId()));
	}

	//广播接收器
	@Override
	public void registBroadcast() {
		super.registBroadcast();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				// Other actions are ignored; the extra is cast to XiaoKongVm and its RN is shown
				// in RoomNum.
				if (BrokerBroadcast.ACTION_QIUGOU_ADDFH.equals(action)) {
					xiaoKongVm = (XiaoKongVm)intent.getSerializableExtra(BrokerBroadcast.BUNDLE_TASK_FANGHAO);
					RoomNum.setContent(xiaoKongVm.getRN());
				}
			}
		};
		//注册广播，接收选中的房号
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_QIUGOU_ADDFH }, mReceiver);
	}
}
