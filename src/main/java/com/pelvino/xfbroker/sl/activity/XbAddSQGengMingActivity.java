/*
 * Name-change request form built on the shared request-form parent activity. setAddView reads the
 * loaded apply record in syAddNewApply to show read-only deal facts and to seed defaults. It then
 * builds editable and pick-list rows in a fixed order and hands both the visible rows and the
 * input rows to the parent. Pick-list rows open a full-screen popup list, and the tapped entry,
 * carried in that row's view tag, becomes the new selection. setParamsSetData later copies record
 * values, selected keys and typed text into paramsSetData, so it depends on setAddView having run
 * with a non-null record.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyTelInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.view.XbChooseTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowTemplateView;
import com.pelvino.xfbroker.sl.view.XbShowUnitTemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更名申请
 */
public class XbAddSQGengMingActivity extends XbJYAddShenQingParentActivity {

    // 更名申请 -- 视图 -Strat-
    private XbEditTemplateView Remark;//更名原因
    private XbEditTemplateView Remark3;//已付款情况
    private XbEditTemplateView Remark2;//折扣情况
    private XbEditTemplateView Remark1;//更名关系
    private XbEditTemplateView IDCard;//证件号码
    private XbChooseTemplateView SelType;//证件类型
    private XbEditTemplateView BuyName1;//现更名姓名
    private XbEditTemplateView Contact;//联系电话
    private XbEditTemplateView Address;//联系地址
    private XbChooseTemplateView BuyName;//原认购姓名
    private XbChooseTemplateView PayMethod1;//现付款方式
    private XbChooseTemplateView UpFiles;//上传附件
    // -End-

    private List<SyDictVm> listPayMethod = new ArrayList<>();
    /**
     * Both option lists start empty and are filled from SyConstDict each time setAddView runs with
     * a record.
     */
    private List<SyDictVm> listSelType = new ArrayList<>();

        private PopupWindow mPopupWindow;
    /**
     * Selected original buyer. Its id, not its name, is sent as BuyName.
     */
    private SyTelInfo syTelInfo;//认购人对象

    /**
     * Original payment method, used only for the read-only row. The submitted PayMethod comes
     * straight from the record.
     */
    private SyDictVm mPayMethod;//原付款方式
    private SyDictVm mPayMethod1;//现付款方式
    private SyDictVm mSelType;//证件类型


    @Override
    protected void initView() {
        // The title is set before super.initView, so the value is in place when the parent's
        // initView runs.
        mTitle = "更名申请";
        super.initView();   // 调用基类的  initView
    }


    @Override
    public void setAddView() {
        super.setAddView();
        // Without a loaded record nothing is built, and every row field stays null.
        if (null != syAddNewApply && null != syAddNewApply.getContent()) {
            List<View> views = new ArrayList<>();
            List<View> vewLists = new ArrayList<>();
            // 第一阶段 设置基本数据, 默认选择, 基本数据初始化设置
            listPayMethod.addAll(SyConstDict.DGFuKuanListHeads);
            listSelType.addAll(SyConstDict.ZhengJianSearchListHeads);
            // 默认第一条
            mPayMethod = listPayMethod.get(0);
            mPayMethod1 = listPayMethod.get(0);
            // Defaults take index 0, so both constant lists must be non-empty here.
            mSelType = listSelType.get(0);
            // APP数据源中获取对象, 将原付款方式默认设置成 原APP数据源中获取值
            for (SyDictVm vm : listPayMethod) {
                // Keys are compared with ==. If several entries match, the last one wins; with no
                // match, the first entry set above stays.
                if (vm.getKey() == syAddNewApply.getContent().getPayMethod()) {
                    mPayMethod = vm;
                }
            }
            // 初始化  原认购名字 - 默认从 人列表中获取第一个
            if (syAddNewApply.getContent().getBuyList() != null && syAddNewApply.getContent().getBuyList().size() > 0) {
                    // The first buyer in the record becomes the default original buyer.
                    syTelInfo = syAddNewApply.getContent().getBuyList().get(0);
            } else {
                    // With no buyers, an empty placeholder keeps the later getName and getId calls
                    // working. The row then shows blank and BuyName is sent as an empty string.
                    syTelInfo = new SyTelInfo();
                    syTelInfo.setId("");
                    syTelInfo.setName("");
            }
            //  第二阶段 视图初始化数据设置,组件View,(数据)初始化
            //  getHouseNum          //成交房号
            XbShowTemplateView HouseNum = new XbShowTemplateView(this, "成交房号", stringDefault(syAddNewApply.getContent().getHouseNum()));
            // Margins of 15, 15 are applied to every row built in this method.
            HouseNum.setTemplateMargins(15, 15);
            //  Time                //认购时间
            XbShowTemplateView Time = new XbShowTemplateView(this, "认购时间", stringDefault(syAddNewApply.getContent().getsTime()));
            Time.setTemplateMargins(15, 15);
            //  Area                //面积 (显示单位)
            XbShowUnitTemplateView Area = new XbShowUnitTemplateView(this, "面积", setDouble(syAddNewApply.getContent().getArea()), "m2");
            // Area and total price go through setDouble only for display; setParamsSetData sends
            // the raw record values.
            Area.setTemplateMargins(15, 15);
            //  TotalPrice          //成交总价 (显示单位)
            XbShowUnitTemplateView TotalPrice = new XbShowUnitTemplateView(this, "成交总价", setDouble(syAddNewApply.getContent().getTotalPrice()), "元");
            TotalPrice.setTemplateMargins(15, 15);
            //  BuyName             //原认购姓名
            BuyName = new XbChooseTemplateView(this, "原认购姓名", syTelInfo.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buyer list comes straight from the record. showDialog1 opens nothing
                    // when that list is null or empty, so tapping the row then has no effect.
                    showDialog1("原认购姓名", syAddNewApply.getContent().getBuyList(), syTelInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag set in showDialog1 is the chosen buyer. The row text is
                            // refreshed only for a non-null tag, and the popup closes either way.
                            syTelInfo = (SyTelInfo) view.getTag();
                            if (null != syTelInfo) {
                                BuyName.setContent(syTelInfo.getName());
                            }
                            dismissDialog();
                        }
                    });
                }
            }, true);
            BuyName.setTemplateMargins(15, 15);

            //  PayMethod           //原付款方式
            XbShowTemplateView PayMethod = new XbShowTemplateView(this, "原付款方式", mPayMethod.getValue());
            PayMethod.setTemplateMargins(15, 15);

            //  BuyName1            //现更名姓名
            BuyName1 = new XbEditTemplateView(this, "现更名姓名", "", true);
            BuyName1.setTemplateMargins(15, 15);
            //  PayMethod1          //现付款方式
            PayMethod1 = new XbChooseTemplateView(this, "现付款方式", mPayMethod1.getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selection is passed so that its row is shown ticked in the
                    // popup.
                    showDialog("现付款方式", listPayMethod, mPayMethod1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPayMethod1 = (SyDictVm) view.getTag();
                            if (null != mPayMethod1) {
                                PayMethod1.setContent(mPayMethod1.getValue());
                            }
                            dismissDialog();
                        }
                    });
                }
            }, true);
            PayMethod1.setTemplateMargins(15, 15);
            //  SelType             //证件类型
            SelType = new XbChooseTemplateView(this, "证件类型", mSelType.getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog("证件类型", listSelType, mSelType, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same pattern as the payment picker: the tag holds the chosen
                            // SyDictVm, and only a non-null tag updates the row text.
                            mSelType = (SyDictVm) view.getTag();
                            if (null != mSelType) {
                                SelType.setContent(mSelType.getValue());
                            }
                            dismissDialog();
                        }
                    });
                }
            }, true);
            SelType.setTemplateMargins(15, 15);
            //  IDCard              //证件号码
            IDCard = new XbEditTemplateView(this, "证件号码", "", true);
            IDCard.setTemplateMargins(15, 15);
            //  Contact            //联系电话
            Contact = new XbEditTemplateView(this, "联系电话", "", true);
            Contact.setTemplateMargins(15, 15);
            //  Address             //联系地址
            Address = new XbEditTemplateView(this, "联系地址", "", true);
            Address.setTemplateMargins(15, 15);

            //  Remark1              //更名关系
            Remark1 = new XbEditTemplateView(this, "更名关系", "", true);
            Remark1.setTemplateMargins(15, 15);
            //  Remark2            //折扣情况
            Remark2 = new XbEditTemplateView(this, "折扣情况", "", true);
            Remark2.setTemplateMargins(15, 15);
            //  Remark3             //已付款情况
            Remark3 = new XbEditTemplateView(this, "已付款情况", "", true);
            Remark3.setTemplateMargins(15, 15);
            //  Remark               //更名原因
            Remark = new XbEditTemplateView(this, "更名原因", "", true);
            Remark.setTemplateMargins(15, 15);

            UpFiles = new XbChooseTemplateView(this, "上传附件", "0", setUploading(), true);
            // The attachment row starts with the text 0 and uses the parent's setUploading click
            // handler. onActivityResult later replaces the text with intFile.
            UpFiles.setTemplateMargins(15, 15);
            // 第三步骤 合理设置显示样式 ViewList ,通用属性设置
            views.add(HouseNum.getView());
            // The order of this list is the order in which rows appear on screen.
            views.add(Time.getView());
            views.add(Area.getView());
            views.add(TotalPrice.getView());
            views.add(BuyName.getView());
            views.add(PayMethod.getView());
            views.add(BuyName1.getView());
            views.add(PayMethod1.getView());
            views.add(SelType.getView());
            views.add(IDCard.getView());
            views.add(Contact.getView());
            views.add(Address.getView());
            views.add(Remark1.getView());
            views.add(Remark2.getView());
            views.add(Remark3.getView());
            views.add(Remark.getView());
            views.add(UpFiles.getView());
            // 第四步骤 设置通用属性值
            vewLists.add(BuyName);               //原认购姓名
            vewLists.add(BuyName1);              //现更名姓名
            vewLists.add(PayMethod1);            //现付款方式
            vewLists.add(SelType);               //证件类型
            vewLists.add(IDCard);                //证件号码
            vewLists.add(Contact);               //联系电话
            vewLists.add(Address);               //联系地址
            vewLists.add(Remark1);
            vewLists.add(Remark2);
            vewLists.add(Remark3);
            vewLists.add(Remark);                //更名原因
            // All rows go to the parent through setViewList. Only the eleven input rows go through
            // viewTemplate, leaving out the read-only display rows and the attachment row.
            setViewList(views);
            viewTemplate = vewLists;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result whatever the request or result code, showing the parent's
        // intFile counter as text.
        UpFiles.setContent(intFile + "");
    }

    @Override
    public void setParamsSetData() {
        super.setParamsSetData();
        // Deal facts are echoed back from the record: the text ones pass through stringDefault,
        // while Area and TotalPrice are passed unchanged.
        paramsSetData.put("HouseNum", stringDefault(syAddNewApply.getContent().getHouseNum()));
        paramsSetData.put("sTime", stringDefault(syAddNewApply.getContent().getsTime()));
        paramsSetData.put("Area", syAddNewApply.getContent().getArea());
        paramsSetData.put("TotalPrice", syAddNewApply.getContent().getTotalPrice());
        // The chosen buyer's id is sent under BuyName, while the typed new name goes under
        // BuyName1.
        paramsSetData.put("BuyName", syTelInfo.getId());
        // The original payment method is taken from the record, not from mPayMethod.
        paramsSetData.put("PayMethod", syAddNewApply.getContent().getPayMethod());
        paramsSetData.put("BuyName1", BuyName1.getContent());
        // Pickers contribute dictionary keys, and edit rows contribute their typed text.
        paramsSetData.put("PayMethod1", mPayMethod1.getKey());
        paramsSetData.put("SelType", mSelType.getKey());
        paramsSetData.put("IDCard", IDCard.getContent());
        paramsSetData.put("Contact", Contact.getContent());
        paramsSetData.put("Address", Address.getContent());
        paramsSetData.put("Remark1", Remark1.getContent());
        paramsSetData.put("Remark2", Remark2.getContent());
        paramsSetData.put("Remark3", Remark3.getContent());
        paramsSetData.put("Remark", Remark.getContent());
    }


    // 详细Dialog操作信息
    private void showDialog(String title, List<SyDictVm> list, SyDictVm disabled_sign, View.OnClickListener onClickListener) {
        // A null or empty list means no popup opens and the tap is ignored.
        if (list == null || list.size() == 0) {
            return;
        }
        // base_dialog supplies the title view, a holder for the option rows and a blank area whose
        // tap closes the popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        View blankView = contentView.findViewById(R.id.v_blank);
        blankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tv_dialog_title.setText(title);
        int padding = LocalDisplay.dp2px(12);
        for (int i = 0; i < list.size(); i++) {
            SyDictVm vm = list.get(i);
            TextView textView = new TextView(this);
            textView.setTag(vm);
            textView.setOnClickListener(onClickListener);
            textView.setText(vm.getValue());
            // The last row gets a different background from the bordered rows above it.
            if (i == list.size() - 1) {
                textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The entry equal to the current selection, judged by SyDictVm.equals, is shown in
            // blue with a tick on its right.
            if (vm.equals(disabled_sign)) {
                textView.setTextColor(getResources().getColor(R.color.app_blue));
                Drawable drawable = getResources().getDrawable(R.mipmap.tick);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            linearLayout.addView(textView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        // The keyboard is hidden before the popup opens so it does not stay over the list.
        hideSoftInputWindow();
        // A full-screen, focusable popup is shown at 0, 0 over mView, replacing the stored
        // reference that dismissDialog closes.
        mPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the same popup as showDialog, but its rows show SyTelInfo names and the tick marks
     * the buyer equal to disabled_sign.
     */
    private void showDialog1(String title, List<SyTelInfo> list, SyTelInfo disabled_sign, View.OnClickListener onClickListener) {
        if (list == null || list.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        View blankView = contentView.findViewById(R.id.v_blank);
        blankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tv_dialog_title.setText(title);
        int padding = LocalDisplay.dp2px(12);
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SyTelInfo vm = list.get(i);
                TextView textView = new TextView(this);
                textView.setTag(vm);
                textView.setOnClickListener(onClickListener);
                textView.setText(vm.getName());
                if (i == list.size() - 1) {
                    textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
                }
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (vm.equals(disabled_sign)) {
                    textView.setTextColor(getResources().getColor(R.color.app_blue));
                    Drawable drawable = getResources().getDrawable(R.mipmap.tick);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.content_text_color));
                }
                linearLayout.addView(textView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            }
            hideSoftInputWindow();
            mPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        }

    }

    /**
     * Dismisses only a popup that is showing, then drops the reference so the next open builds a
     * fresh one.
     */
    private void dismissDialog() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void hideSoftInputWindow() {
        // Needs a focused view for its window token; with no focus, nothing happens.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void registBroadcast() {
        // The parent's registration runs first. A receiver for ACTION_QIUGOU_ADDFH is then
        // created, stored in the inherited mReceiver and registered.
        super.registBroadcast();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_QIUGOU_ADDFH.equals(action)) {
                }
            }
        };

        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_QIUGOU_ADDFH

        }, mReceiver);

    }
}
