/*
 * Collects search criteria in a form and hands them back through setResult when OK is tapped. The
 * caller reads them in onActivityResult.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 搜索客户: a name and a phone, answered as "Na" and "Te". */
public class SearchCustomerDemandActivity extends BaseBackActivity {

    @Override
    protected int getContentResId() {
        return R.layout.filter_temp_keren_search;
    }

    @Override
    protected void initView() {
        setTitle("搜索客户");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and may be empty strings. Leaving with back sets no
                // RESULT_OK, so the caller can tell a cancel from a search.
                setResult(RESULT_OK, new Intent().putExtra("Na", ((EditText) findViewById(R.id.et_name)).getText().toString().trim())
                        .putExtra("Te", ((EditText) findViewById(R.id.et_phone)).getText().toString().trim()));
                finish();
            }
        });
    }
}
