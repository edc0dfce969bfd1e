/*
 * Edits one customer. The flag extra is either add or the customer's id, and id() turns it into
 * the id that the load and save requests send, empty for a new customer. For an existing customer,
 * initView prefills name, phone and project from GetCustomerDetail. save() sends all four fields
 * to SaveCustomer and closes only on success.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 编辑客户: a new customer (flag "add") or the customer with that id, saved to the server. */
public class UpdateCustomerDetailActivity extends BaseBackActivity {

    public static void show(Activity from, String flag) {
        from.startActivity(new Intent(from, UpdateCustomerDetailActivity.class).putExtra("flag", flag));
    }

    private String id() {
        String flag = getIntent().getStringExtra("flag");
        // "add" maps to an empty id. Any other value, for example "123", is used as the id itself.
        return "add".equals(flag) ? "" : flag;
    }

    private EditText field(int id) {
        return (EditText) findViewById(id);
    }

    @Override
    protected int getContentResId() {
        return R.layout.update_customer;
    }

    @Override
    protected void initView() {
        // An empty id means a new customer.
        setTitle(id().isEmpty() ? "新增客户" : "编辑客户");
        findViewById(R.id.btn_customer_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A new customer has nothing to load, so no request is made.
        if (id().isEmpty()) {
            return;
        }
        OpenApi.GetCustomerDetail(new ApiInputParams("Id", id()), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyListContentVm vm = success ? abr.fromExtend(SyListContentVm.class) : null;
                // Only name, phone and project are filled; the remark field starts empty.
                if (vm != null && !isDestroy()) {
                    field(R.id.ed_customer_name).setText(vm.getName());
                    field(R.id.ed_customer_tel).setText(vm.getTel());
                    field(R.id.ed_customer_project).setText(vm.getPna());
                }
            }
        });
    }

    private void save() {
        // Sends the same id used for loading, which is empty for a new customer.
        ApiInputParams p = new ApiInputParams("Id", id());
        // All fields are trimmed before sending, and empty fields go as empty strings.
        p.put("Name", field(R.id.ed_customer_name).getText().toString().trim());
        p.put("Tel", field(R.id.ed_customer_tel).getText().toString().trim());
        p.put("Pna", field(R.id.ed_customer_project).getText().toString().trim());
        p.put("Remark", field(R.id.ed_customer_remark).getText().toString().trim());
        OpenApi.SaveCustomer(p, true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On failure the screen stays open with the input intact.
                if (success) {
                    UiHelper.showToast(UpdateCustomerDetailActivity.this, abr.getTitle());
                    finish();
                }
            }
        });
    }
}
