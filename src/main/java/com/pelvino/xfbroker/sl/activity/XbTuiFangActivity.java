/*
 * Builds a refund application form on top of the parent application screen. After the parent's
 * setAddView, it adds nothing unless syAddNewApply and its content exist. Otherwise it shows
 * read-only rows from that content, four editable remark fields and an attachment chooser. The
 * editable fields go to viewTemplate, and setParamsSetData later copies the content values and
 * remark texts into paramsSetData.
 */
package com.pelvino.xfbroker.sl.activity;

import android.view.View;

import com.pelvino.xfbroker.sl.view.XbChooseTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowUnitTemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退房申请
 */
public class XbTuiFangActivity extends XbJYAddShenQingParentActivity {

    /**
     * Kept as fields because setParamsSetData reads them. It therefore needs setAddView to have
     * built them from non-null content first.
     */
    private XbEditTemplateView  Remark, Remark1, Remark2, Remark3;
    private XbChooseTemplateView UpFiles;

    @Override
    protected void initView() {
        // Assigned before super.initView so the value is in place when the parent's initView runs.
        mTitle = "退房申请";
        super.initView();
    }

    @Override
    public void setAddView() {
        super.setAddView();

        // Without an application or its content no rows are added, and viewList and viewTemplate
        // are left as the parent set them.
        if (syAddNewApply == null) {
            return;
        }
        if (syAddNewApply.getContent() == null) {
            return;
        }

        List<View> viewList = new ArrayList<View>();
        List<View> viewTemp = new ArrayList<>();

        // A SelType of 2 gives the first label. Any other value, including 0, gives the second.
        XbShowTemplateView SelType = new XbShowTemplateView(this, "业务类型", (syAddNewApply.getContent().getSelType() == 2) ? "认购退房" : "签约退房");
        SelType.setTemplateMargins(15, 15);

        XbShowTemplateView BuyName = new XbShowTemplateView(this, "客户姓名", stringDefault(syAddNewApply.getContent().getBuyName()));
        BuyName.setTemplateMargins(15, 15);

        XbShowTemplateView sTime = new XbShowTemplateView(this, "认购/签约时间", stringDefault(syAddNewApply.getContent().getsTime()));
        sTime.setTemplateMargins(15, 15);

        XbShowTemplateView HouseNum = new XbShowTemplateView(this, "房号", stringDefault(syAddNewApply.getContent().getHouseNum()));
        HouseNum.setTemplateMargins(15, 15);

        // The displayed figures go through setDouble with a unit suffix, while setParamsSetData
        // sends the raw numbers.
        XbShowUnitTemplateView Area = new XbShowUnitTemplateView(this, "面积", setDouble(syAddNewApply.getContent().getArea()), "m2");
        Area.setTemplateMargins(15, 15);

        XbShowUnitTemplateView Price = new XbShowUnitTemplateView(this, "成交单价", setDouble(syAddNewApply.getContent().getPrice()), "元");
        Price.setTemplateMargins(15, 15);

        XbShowUnitTemplateView TotalPrice = new XbShowUnitTemplateView(this, "成交总价", setDouble(syAddNewApply.getContent().getTotalPrice()), "元");
        TotalPrice.setTemplateMargins(15, 15);

        // The four remark fields start with empty text and are built with the flag set to true.
        Remark = new XbEditTemplateView(this, "退房原因", "", true);
        Remark.setTemplateMargins(15, 15);

        Remark1 = new XbEditTemplateView(this, "销售经理确认", "", true);
        Remark1.setTemplateMargins(15, 15);

        Remark2 = new XbEditTemplateView(this, "代理商现场负责人意见", "", true);
        Remark2.setTemplateMargins(15, 15);

        Remark3 = new XbEditTemplateView(this, "开发商意见", "", true);
        Remark3.setTemplateMargins(15, 15);

        // Built with the initial text "0" and the view returned by setUploading().
        UpFiles = new XbChooseTemplateView(this, "上传附件", "0", setUploading(), true);
        UpFiles.setTemplateMargins(15, 15);

        viewList.add(SelType.getView());
        viewList.add(BuyName.getView());
        viewList.add(sTime.getView());
        viewList.add(HouseNum.getView());
        viewList.add(Area.getView());
        viewList.add(Price.getView());
        viewList.add(TotalPrice.getView());
        viewList.add(Remark.getView());
        viewList.add(Remark1.getView());
        viewList.add(Remark2.getView());
        viewList.add(Remark3.getView());
        viewList.add(UpFiles.getView());

        // Only the four remark fields go into viewTemplate. The display rows and the upload
        // chooser are left out.
        viewTemp.add(Remark);
        viewTemp.add(Remark1);
        viewTemp.add(Remark2);
        viewTemp.add(Remark3);

        setViewList(viewList);
        this.viewTemplate = viewTemp;
    }

    @Override
    public void setParamsSetData() {
        super.setParamsSetData();

        // SelType, Area, Price and TotalPrice are sent as raw values, while the string fields go
        // through stringDefault.
        paramsSetData.put("SelType", syAddNewApply.getContent().getSelType());
        paramsSetData.put("BuyName", stringDefault(syAddNewApply.getContent().getBuyName()));
        paramsSetData.put("sTime", stringDefault(syAddNewApply.getContent().getsTime()));
        paramsSetData.put("HouseNum", stringDefault(syAddNewApply.getContent().getHouseNum()));
        paramsSetData.put("Area", syAddNewApply.getContent().getArea());
        paramsSetData.put("Price", syAddNewApply.getContent().getPrice());
        paramsSetData.put("TotalPrice", syAddNewApply.getContent().getTotalPrice());
        // Each remark is read from its field's current content when the parameters are assembled.
        paramsSetData.put("Remark", Remark.getContent());
        paramsSetData.put("Remark1", Remark1.getContent());
        paramsSetData.put("Remark2", Remark2.getContent());
        paramsSetData.put("Remark3", Remark3.getContent());
    }

}
