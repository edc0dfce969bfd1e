/*
 * Builds the signing-postponement application form on top of XbJYAddShenQingParentActivity.
 * setAddView shows the subscription's customer, room, phone, subscription time, total price,
 * amount paid and original signing date as read-only rows. It adds a date chooser for the
 * postponed signing date, two free-text rows and an attachment row, then passes all rows to
 * setViewList. The date chooser is filled from a day-precision picker, and onActivityResult
 * refreshes the attachment row. setParamsSetData sends the original values plus the chosen date
 * and the two text fields.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.XiaoKongVm;
import com.pelvino.xfbroker.sl.view.XbChooseTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditUnitTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowUnitTemplateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XbAddSQQYYanQiActivity extends XbJYAddShenQingParentActivity {
	private XiaoKongVm xiaoKongVm;
	private XbChooseTemplateView eTime;
	private XbEditTemplateView Remark;
	private XbEditTemplateView Remark1;

	private XbEditTemplateView Remark2;
	private XbEditUnitTemplateView TotalPrice1;
	private XbEditUnitTemplateView Diff;
	private XbChooseTemplateView UpFiles;//上传附件



	private PopupWindow mPopupWindow;

	private List<SyDictVm> listPayMethod = new ArrayList<>();
	public SyDictVm mPayMethod;

	private XbEditUnitTemplateView Area1;
	private XbEditUnitTemplateView Discount1;
	@Override
	protected void initView() {
		// Assigned before super.initView so the value is already present during the parent's
		// setup.
		mTitle = "签约延期申请";
		super.initView();
	}

	@Override
	public void setAddView() {
		super.setAddView();
		// If the application or its content is missing, the form rows are not built.
		if (syAddNewApply!=null && syAddNewApply.getContent()!=null) {
			List<View> viewList = new ArrayList<>();
			List<View> viewListTem = new ArrayList<>();
			listPayMethod.addAll(SyConstDict.DGFuKuanListHeads);
			// The last entry whose key matches the deal's pay method becomes mPayMethod; if
			// nothing matches, it keeps its previous value.
			for (SyDictVm dto : listPayMethod) {
				if (dto.getKey() == syAddNewApply.getContent().getPayMethod()) {
					mPayMethod = dto;
				}
			}
			XbShowTemplateView BuyName = new XbShowTemplateView(this, "客户名称", stringDefault(syAddNewApply.getContent().getBuyName()));
			BuyName.setTemplateMargins(15,15);
			XbShowTemplateView HouseNum = new XbShowTemplateView(this, "房号", stringDefault(syAddNewApply.getContent().getHouseNum()));
			HouseNum.setTemplateMargins(15,15);
			XbShowTemplateView Tel = new XbShowTemplateView(this, "联系电话", stringDefault(syAddNewApply.getContent().getTel()));
			Tel.setTemplateMargins(15,15);
			XbShowTemplateView sTime = new XbShowTemplateView(this, "认购时间", stringDefault(syAddNewApply.getContent().getsTime()));
			sTime.setTemplateMargins(15,15);

			XbShowUnitTemplateView TotalPrice = new XbShowUnitTemplateView(this, "定购总价", setDouble(syAddNewApply.getContent().getTotalPrice()),"元");
			TotalPrice.setTemplateMargins(15,15);
			XbShowUnitTemplateView Paid = new XbShowUnitTemplateView(this, "已缴纳金额", setDouble(syAddNewApply.getContent().getPaid()),"元");
			Paid.setTemplateMargins(15,15);
			XbShowTemplateView eTime1 = new XbShowTemplateView(this, "原约定签约日期", stringDefault(syAddNewApply.getContent().geteTime()));
			eTime1.setTemplateMargins(15,15);
			// Starts empty, so until a date is picked the eTime parameter sent later is whatever
			// empty content the row holds.
			eTime = new XbChooseTemplateView(this, "延期签约日期", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//时间选择器

					new TimePickerBuilder(XbAddSQQYYanQiActivity.this, new OnTimeSelectListener() {

						@Override
						public void onTimeSelect(Date date, View v) {//选中事件回调
							// The parent's static ConverToString formats the picked date, and that
							// text is what setParamsSetData sends as eTime.
							eTime.setContent(XbJYAddShenQingParentActivity.ConverToString(date));
						}
					}).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定")
							.setContentTextSize(18).setTitleText("选择时间").build().show();
				}
			}, true);
			eTime.setTemplateMargins(15,15);
			Remark = new XbEditTemplateView(this, "其他说明", "", true);
			Remark.setTemplateMargins(15,15);
			Remark1 = new XbEditTemplateView(this, "延期原因", "", true);
			Remark1.setTemplateMargins(15,15);
			UpFiles = new XbChooseTemplateView(this, "上传附件", "0", setUploading(), true);
			UpFiles.setTemplateMargins(15,15);

			// Insertion order is the on-screen order: read-only facts first, then the original
			// signing date directly above the new one.
			viewList.add(BuyName.getView());
			viewList.add(HouseNum.getView());
			viewList.add(Tel.getView());
			viewList.add(sTime.getView());
			viewList.add(TotalPrice.getView());
			viewList.add(Paid.getView());
			viewList.add(eTime1.getView());
			viewList.add(eTime.getView());
			viewList.add(Remark.getView());
			viewList.add(Remark1.getView());
			viewList.add(UpFiles.getView());

			// Only the date chooser and the two text rows form the template list assigned to
			// viewTemplate; the read-only rows and the attachment row are excluded.
			viewListTem.add(eTime);
			viewListTem.add(Remark);
			viewListTem.add(Remark1);
			setViewList(viewList);
			viewTemplate = viewListTem;//模板
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returned result regardless of request or result code, showing the
		// parent's intFile value as text.
		UpFiles.setContent(""+intFile);
	}

	@Override
	public void setParamsSetData() {
		super.setParamsSetData();
		paramsSetData.put("BuyName", stringDefault(syAddNewApply.getContent().getBuyName()));
		paramsSetData.put("HouseNum", stringDefault(syAddNewApply.getContent().getHouseNum()));
		paramsSetData.put("Tel", stringDefault(syAddNewApply.getContent().getTel()));
		paramsSetData.put("sTime", stringDefault(syAddNewApply.getContent().getsTime()));
		// TotalPrice and Paid are put as raw values from syAddNewApply, not as the setDouble text
		// shown on screen.
		paramsSetData.put("TotalPrice", syAddNewApply.getContent().getTotalPrice());
		paramsSetData.put("Paid", syAddNewApply.getContent().getPaid());
		paramsSetData.put("eTime", eTime.getContent());
		paramsSetData.put("Remark", Remark.getContent());
		paramsSetData.put("Remark1", Remark1.getContent());
	}

}
