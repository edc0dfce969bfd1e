/*
 * Lets the user change the login password. The save button calls setMiMa, which checks that the
 * new password and its confirmation match, then sends MD5 hashes of the old and new passwords to
 * OpenApi.editPassword as OldP and NewP. On status code 1 it stores a hash in BrokerConfig and
 * saves it. A toast reports the result: the server title on refusal, a generic failure text
 * otherwise, or the mismatch message.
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
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.sl.activity.UserInfoActivity;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.Crypto;

public class GB_SheZhi_MiMaActivity extends BaseBackActivity implements View.OnClickListener {
    private TextView tv_Save;
    private EditText ed_ymima;
    private EditText ed_xmima;
    private EditText ed_qrxmima;

    public static void show(Context context) {
        Intent intent = new Intent(context, GB_SheZhi_MiMaActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentResId() {
        return R.layout.gb_shezhi_mima;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_info;
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        setTitle("账号安全");
        ed_ymima = (EditText) findViewById(R.id.ed_ymima);
        ed_xmima = (EditText) findViewById(R.id.ed_xmima);
        ed_qrxmima = (EditText) findViewById(R.id.ed_qrxmima);
        tv_Save = (TextView) findViewById(R.id.tv_Save);
        tv_Save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Of these ids only tv_Save has this listener set in initView.
        int id = v.getId();
        if (id == R.id.ll_zlxiugai) {
            UserInfoActivity.show(GB_SheZhi_MiMaActivity.this);
        } else if (id == R.id.ll_zhanquan) {
        } else if (id == R.id.ll_hjshezhi) {
        } else if (id == R.id.ll_guanyu) {
        } else if (id == R.id.tv_Save) {
            setMiMa();
        }
    }

    private void setMiMa() {
        // Only the new and confirmation fields are compared, so two empty fields match and the
        // request still goes out.
        if (ed_xmima.getText().toString().equals(ed_qrxmima.getText().toString())) {
            final String ymm= Crypto.getMD5(ed_ymima.getText().toString());
            final String xmm= Crypto.getMD5(ed_xmima.getText().toString());
            ApiInputParams params = new ApiInputParams();
            params.put("OldP", ymm);
            params.put("NewP", xmm);
            OpenApi.editPassword(params, new ApiResponseBase(false) {
                @Override
                public void onResponse(boolean success, ApiBaseReturn abr) {
                    // Starts as the failure text so a null reply still produces a toast.
                    String msg = "操作失败";
                    if (abr != null) {
                        if (abr.getStatusCode() == 1) {
                            msg = "操作成功";
                            // xmm is already the MD5 of the typed password, so the stored value is
                            // MD5 applied twice.
                            BrokerConfig.getInstance().setPassword(Crypto.getMD5(xmm));
                            BrokerConfig.getInstance().save();
                        } else {
                            // Without a server title the failure text above is kept.
                            if (abr.getTitle() != null)
                                msg = abr.getTitle();
                        }
                    }
                    UiHelper.showToast(GB_SheZhi_MiMaActivity.this, msg);
                }
            });

        }else {
            UiHelper.showToast(GB_SheZhi_MiMaActivity.this,"两次密码输入不对");
        }
    }
}
