/*
 * Collects a property's name, area, price, owner and phone, and sends them with the Type extra to
 * OpenApi.AddFangYuan. The screen title and row labels come from labels(), so a subclass can
 * change the wording. Only the name and the phone must be filled. On success the server's title is
 * toasted and the screen closes.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.StringUtils;

/** 房源登记: a property of the chosen type (出售/出租…), stored on the server as a listing. */
public class GB_FangYuanRegistActivity extends BaseBackActivity {

    public static void newFangYuan(Context context, int type) {
        context.startActivity(new Intent(context, GB_FangYuanRegistActivity.class).putExtra("Type", type));
    }

    /** Title, then the labels of the title, area, price, name and phone rows. */
    protected String[] labels() {
        // Must keep six entries in this order, because initView and save read them by index.
        return new String[]{"房源登记", "小区名称", "面积(㎡)", "价格", "业主姓名", "业主电话"};
    }

    @Override
    protected int getContentResId() {
        return R.layout.gb_fangyuan_regist;
    }

    @Override
    protected void initView() {
        String[] labels = labels();
        setTitle(labels[0]);
        // Five rows against six labels: label i+1 goes to row i because labels[0] is the screen
        // title; for example, i = 0 puts 小区名称 on tv_fy_title.
        int[] ids = {R.id.tv_fy_title, R.id.tv_fy_area, R.id.tv_fy_price, R.id.tv_fy_name, R.id.tv_fy_tel};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setText(labels[i + 1]);
        }
        findViewById(R.id.btn_fy_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private String text(int id) {
        // Trimmed, so a field that holds only spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        // Only the name and phone are required; area, price and owner name may be sent empty.
        if (StringUtils.isEmpty(text(R.id.ed_fy_title)) || StringUtils.isEmpty(text(R.id.ed_fy_tel))) {
            // Built from labels(), so the prompt follows a subclass's wording; with these labels
            // it reads 请填写小区名称和业主电话.
            UiHelper.showToast(this, "请填写" + labels()[1] + "和" + labels()[5]);
            return;
        }
        // Without a Type extra the listing is sent with type 0.
        ApiInputParams p = new ApiInputParams("Type", getIntent().getIntExtra("Type", 0));
        p.put("Title", text(R.id.ed_fy_title));
        p.put("Area", text(R.id.ed_fy_area));
        p.put("Price", text(R.id.ed_fy_price));
        p.put("Name", text(R.id.ed_fy_name));
        p.put("Tel", text(R.id.ed_fy_tel));
        OpenApi.AddFangYuan(p, true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On failure ApiResponseBase has already toasted the server's title, and the form
                // stays open for another try.
                if (success) {
                    UiHelper.showToast(GB_FangYuanRegistActivity.this, abr.getTitle());
                    finish();
                }
            }
        });
    }
}
