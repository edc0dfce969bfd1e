/*
 * Shows one call record as plain text. The record is reloaded on every resume, so edits made in
 * XbAddLaiDianActivity appear on return. The reported and visited lines come from the booleans
 * given to show, not from the server.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyCommonDictVm;
import com.pelvino.api.bean.SyLaiDianDetailVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.xbui.util.UtilChen;

/** 来电详情: a call record from the server, with whether it is reported or visited; 编辑 edits it. */
public class XbLaiDianDetailsActivity extends BaseBackActivity {

    /**
     * name becomes the title; both flags are displayed as given and are not checked against the
     * record.
     */
    public static void show(Activity from, String name, String id, boolean sfBaoBei, boolean sfGuoJuHui) {
        from.startActivity(new Intent(from, XbLaiDianDetailsActivity.class).putExtra("name", name).putExtra("Id", id)
                .putExtra("BaoBei", sfBaoBei).putExtra("GuoJuHui", sfGuoJuHui));
    }

    /** The record's details as lines of text. */
    static String describe(SyLaiDianDetailVm vm) {
        // A TRUE Gd prints 女, while false or null prints 男. Dictionary fields that are null print
        // as empty; the others are looked up by their dictionary key. The remaining fields are
        // concatenated as they are, so a null one prints "null". The three region parts join with
        // no separator.
        return "客户：" + vm.getNa() + "\n电话：" + vm.getTel() + "\n性别：" + (Boolean.TRUE.equals(vm.getGd()) ? "女" : "男")
                + "\n意向项目：" + vm.getC() + "\n区域：" + vm.getPv() + vm.getCit() + vm.getTw()
                + "\n主要关注：" + (vm.getMc() == null ? "" : UtilChen.getV(SyCommonDictVm.KEY_MAJORCONCERN, vm.getMc()))
                + "\n了解途径：" + (vm.getWtl() == null ? "" : UtilChen.getV(SyCommonDictVm.KEY_WAYTOLEARN, vm.getWtl()))
                + "\n意向户型：" + (vm.getIfs() == null ? "" : UtilChen.getV(SyCommonDictVm.KEY_YXHXJGSTATE, vm.getIfs()))
                + "\n意向成交价：" + vm.getITP() + "\n讨论关键词：" + vm.getDsk();
    }

    @Override
    protected int getContentResId() {
        return R.layout.text_page;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("name"));
        ((TextView) mBtnRight).setText("编辑");
        // The right button comes from the base screen and is hidden until this line.
        mBtnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRightButtonClick() {
        // Mode 2 with the record Id opens the add screen for editing; mode 1 is used there for a
        // new call.
        XbAddLaiDianActivity.show(this, 2, getIntent().getStringExtra("Id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        OpenApi.GetNHSalesCallDetail(new ApiInputParams("Id", getIntent().getStringExtra("Id")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyLaiDianDetailVm vm = success ? abr.fromExtend(SyLaiDianDetailVm.class) : null;
                // On failure, or after the screen is destroyed, the page keeps its previous text.
                if (vm != null && !isDestroy()) {
                    // For example, both flags true appends "\n已报备\n已到访", and neither flag appends
                    // "".
                    String flags = (getIntent().getBooleanExtra("BaoBei", false) ? "\n已报备" : "") + (getIntent().getBooleanExtra("GuoJuHui", false) ? "\n已到访" : "");
                    ((TextView) findViewById(R.id.tv_text_page)).setText(describe(vm) + flags);
                }
            }
        });
    }
}
