/*
 * Builds the mortgage-information change form on top of XbJYAddShenQingParentActivity. initView
 * sets the title, and setAddView fills eight field views from syAddNewApply's content: two
 * dictionary choosers (bank and collected yes/no), unit-suffixed numeric editors and plain text
 * editors. Each chooser opens a popup list built by showDialog, and a choice updates mBankVal or
 * mYN. setParamsSetData then puts every original value next to its edited "1"-suffixed counterpart
 * into paramsSetData. It relies on setAddView having built the views and selections, since it
 * reads them without null checks.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.view.XbChooseTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditTemplateView;
import com.pelvino.xfbroker.sl.view.XbEditUnitTemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按揭资料变更申请
 */

public class XbAJBiangGengActivity extends XbJYAddShenQingParentActivity {
    /**
     * Bank chooser; its text mirrors mBankVal.
     */
    private XbChooseTemplateView BankVal;

    private XbChooseTemplateView YN;

    private XbEditUnitTemplateView Limit, Price, Paid;

    private XbEditTemplateView Remark, PsnName, Contact;

    /**
     * Current selections: set from the loaded content in setAddView, replaced by popup clicks and
     * read back by setParamsSetData.
     */
    private SyDictVm mBankVal, mYN;

    /**
     * Filled by addAll in setAddView, so each further call appends the dictionary entries again.
     */
    private List<SyDictVm> listBankVal = new ArrayList<>();
    private List<SyDictVm> listYN = new ArrayList<>();

    private PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        // Assigned before super.initView() so the title is in place when the parent's initView
        // runs.
        mTitle = "按揭资料变更申请";
        super.initView();
    }


    @Override
    public void setAddView() {
        super.setAddView();
        // Without loaded content, no fields are built and viewTemplate keeps its previous value.
        if (syAddNewApply != null && syAddNewApply.getContent() != null) {
            List<View> listView = new ArrayList<>();
            List<View> viewTemplate = new ArrayList<>();

            listBankVal.addAll(SyConstDict.YinHangSearchListHeads);
            listYN.addAll(SyConstDict.WhetherChoose);
            // Defaults to the first entry; get(0) throws if a dictionary list is empty.
            mBankVal = listBankVal.get(0);
            mYN = listYN.get(0);

            // Compares keys with ==, matching the bank entry against getBankVal(); the last match
            // wins and the first entry stays if none match.
            for (SyDictVm mSyDictVm : listBankVal) {
                // Because == is used, the match depends on getKey and getBankVal returning
                // primitive or identical values.
                if (mSyDictVm.getKey() == syAddNewApply.getContent().getBankVal())
                    mBankVal = mSyDictVm;
            }
            // A true isYN() selects the first entry and false the second; setParamsSetData
            // converts the choice back to a boolean by testing whether the key is 0.
            if (syAddNewApply.getContent().isYN())
                mYN = listYN.get(0);
            else
                mYN = listYN.get(1);

            // The click shows listBankVal with the current bank ticked. A row click reads the
            // row's SyDictVm tag, updates the text when the tag is non-null and closes the popup.
            BankVal = new XbChooseTemplateView(this, "按揭银行", mBankVal.getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog("按揭银行", listBankVal, mBankVal, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBankVal = (SyDictVm) v.getTag();
                            if (mBankVal != null) {
                                BankVal.setContent(mBankVal.getValue());
                            }
                            dismissDialog();
                        }
                    });
                }
            }, true);
            BankVal.setTemplateMargins(15, 15);

            // The limit is turned into text by concatenating it with "", so a loaded limit of 20
            // shows as "20".
            Limit = new XbEditUnitTemplateView(this, "按揭年限", syAddNewApply.getContent().getLimit() + "", "年", true);
            Limit.setTemplateMargins(15, 15);
            Price = new XbEditUnitTemplateView(this, "商业贷款", setDouble(syAddNewApply.getContent().getPrice()), "元", true);
            Price.setTemplateMargins(15, 15);
            Paid = new XbEditUnitTemplateView(this, "公积金贷款", setDouble(syAddNewApply.getContent().getPaid()), "元", true);
            Paid.setTemplateMargins(15, 15);
            PsnName = new XbEditTemplateView(this, "银行对接人", stringDefault(syAddNewApply.getContent().getPsnName()), true);
            PsnName.setTemplateMargins(15, 15);
            Contact = new XbEditTemplateView(this, "联系电话", stringDefault(syAddNewApply.getContent().getContact()), true);
            Contact.setTemplateMargins(15, 15);
            YN = new XbChooseTemplateView(this, "资料收齐", mYN.getValue(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog("资料收齐", listYN, mYN, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mYN = (SyDictVm) v.getTag();
                            if (mYN != null) {
                                YN.setContent(mYN.getValue());
                            }
                            dismissDialog();
                        }
                    });
                }
            }, true);
            YN.setTemplateMargins(15, 15);
            // Starts empty; only the entered reason is sent, with no original value beside it.
            Remark = new XbEditTemplateView(this, "资料变更原因", "", true);
            Remark.setTemplateMargins(15, 15);

            // The same eight views, in display order, go to setViewList and to the viewTemplate
            // field.
            listView.add(BankVal.getView());
            listView.add(Limit.getView());
            listView.add(Price.getView());
            listView.add(Paid.getView());
            listView.add(PsnName.getView());
            listView.add(Contact.getView());
            listView.add(YN.getView());
            listView.add(Remark.getView());

            viewTemplate.add(BankVal.getView());
            viewTemplate.add(Limit.getView());
            viewTemplate.add(Price.getView());
            viewTemplate.add(Paid.getView());
            viewTemplate.add(PsnName.getView());
            viewTemplate.add(Contact.getView());
            viewTemplate.add(YN.getView());
            viewTemplate.add(Remark.getView());

            setViewList(listView);
            this.viewTemplate = viewTemplate;
        }
    }

    @Override
    public void setParamsSetData() {
        super.setParamsSetData();
        // Unsuffixed keys carry the loaded value and keys ending in "1" carry the user's current
        // entry, so both can be compared.
        paramsSetData.put("BankVal", syAddNewApply.getContent().getBankVal());
        paramsSetData.put("BankVal1", mBankVal.getKey());
        paramsSetData.put("Limit", syAddNewApply.getContent().getLimit());
        paramsSetData.put("Limit1", Limit.getContent());
        paramsSetData.put("Price", syAddNewApply.getContent().getPrice());
        paramsSetData.put("Price1", Price.getContent());
        paramsSetData.put("Paid", syAddNewApply.getContent().getPaid());
        paramsSetData.put("Paid1", Paid.getContent());
        paramsSetData.put("PsnName", stringDefault(syAddNewApply.getContent().getPsnName()));
        paramsSetData.put("PsnName1", PsnName.getContent());
        paramsSetData.put("Contact", stringDefault(syAddNewApply.getContent().getContact()));
        paramsSetData.put("Contact1", Contact.getContent());
        paramsSetData.put("YN", syAddNewApply.getContent().isYN());
        // Sends true when the selected key is 0, which pairs with the first-entry-means-true
        // choice made in setAddView.
        paramsSetData.put("YN1", mYN.getKey() == 0);
        paramsSetData.put("Remark", Remark.getContent());
    }

    /**
     * Returns without showing anything for a null or empty list. Each row is a TextView tagged
     * with its SyDictVm, so the shared click listener finds the chosen entry through getTag.
     */
    private void showDialog(String title, List<SyDictVm> list, SyDictVm mine, View.OnClickListener mClickListener) {
        if (list == null || list.size() == 0)
            return;

        View dialogView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        LinearLayout mRootHolder = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);

        // Tapping the blank area closes the popup without changing the selection.
        dialogView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        tvTitle.setText(title);

        int padding = LocalDisplay.dp2px(12f);
        for (int i = 0; i < list.size(); i++) {
            SyDictVm mSyDictVm = list.get(i);
            TextView mTextView = new TextView(this);
            mTextView.setTag(mSyDictVm);
            mTextView.setOnClickListener(mClickListener);
            mTextView.setText(mSyDictVm.getValue());
            // The last row gets a different background from the rows above it.
            if (i == list.size() - 1) {
                mTextView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                mTextView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            mTextView.setPadding(padding, padding, padding, padding);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The row equal to the current selection is drawn in app_blue with a tick on its
            // right.
            if (mSyDictVm.equals(mine)) {
                mTextView.setTextColor(getResources().getColor(R.color.app_blue));
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.tick), null);
            } else {
                mTextView.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            mRootHolder.addView(mTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Hides the keyboard first so it does not stay open over the full-screen popup.
        hideSoftInputWindow();
        // A focusable popup that fills the screen, with outside touches enabled and a
        // BitmapDrawable built from a null bitmap as its background.
        mPopupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Anchored to the parent's mView with gravity 0 at offset 0,0.
        mPopupWindow.showAtLocation(mView, 0, 0, 0);
    }


    /**
     * Does nothing when no popup is showing. Clearing the field makes a repeated call a no-op.
     */
    private void dismissDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInputWindow() {
        // Without a focused view there is no window token to pass to hideSoftInputFromWindow, so
        // the call is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
