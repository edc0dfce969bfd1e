package com.pelvino.xfbroker.sl.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvino.api.bean.SyEditTradingVm;
import com.pelvino.api.bean.SyPaymentDetailVm;
import com.pelvino.api.bean.SyTradingBuyerVm;
import com.pelvino.xfbroker.R;

import java.util.List;

/**
 * A line of a trading record: type 1 a label and value, 2 a section header, 4 an entry's header,
 * 5 an add line. The record, its buyers and payments that the lines belong to are kept for the
 * editors of the screen.
 */
public class XbLineModelView1 {
    public static SyEditTradingVm sTrading;
    public static List<SyTradingBuyerVm> sBuyers;
    public static List<SyPaymentDetailVm> sPays;

    private final View mView;
    private final TextView mLabel;
    private final TextView mValue;

    public XbLineModelView1(Context context, int type) {
        mView = LayoutInflater.from(context).inflate(R.layout.xb_line_model, null);
        mLabel = (TextView) mView.findViewById(R.id.tv_line_label);
        mValue = (TextView) mView.findViewById(R.id.tv_line_value);
        int bg = type == 2 ? R.color.app_bg : R.color.white;
        mView.setBackgroundResource(bg);
        if (type == 5) {
            mLabel.setTextColor(context.getResources().getColor(R.color.app_blue));
        }
    }

    public XbLineModelView1 bindContent(String label, String value) {
        mLabel.setText(label);
        mValue.setText(value);
        return this;
    }

    public XbLineModelView1 bindContent(String title) {
        return bindContent(title, "");
    }

    public XbLineModelView1 bindBianJi(String title) {
        return bindContent(title, "");
    }

    public XbLineModelView1 bindContent5(String text) {
        return bindContent(text, "");
    }

    /** Colours the value. */
    public void yanse(int colorRes) {
        mValue.setTextColor(mView.getResources().getColor(colorRes));
    }

    public void setDate(List<SyTradingBuyerVm> buyers) {
        sBuyers = buyers;
    }

    public void setPayDate(List<SyPaymentDetailVm> pays) {
        sPays = pays;
    }

    public void setDate(SyEditTradingVm trading) {
        sTrading = trading;
    }

    public View getView() {
        return mView;
    }
}
