/*
 * Sends a follow-up or viewing text for the recommendation id given in the Intent. The same
 * GuangBoTask is broadcast twice: once before the request and once after it, finished with the
 * stored record or with null. The screen closes only on success. On failure it stays open, and
 * ApiResponseBase has already shown the server's title as a toast.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyCustomerFollow;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.task.GuangBoTask;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/**
 * Writes a follow-up (跟进) or viewing (带看) record on a recommendation. The task goes out as
 * ACTION_WRITE_FOLLOW while it is sent and again when the server has stored it or refused it.
 */
public class FaGuangBoActivity extends BaseBackActivity {

    public static void followBaoBei(Activity from, String id) {
        // Ty 1 makes a follow-up (写跟进); followDaiKan passes 2 for a viewing (写带看).
        from.startActivity(new Intent(from, FaGuangBoActivity.class).putExtra("Id", id).putExtra("Ty", 1));
    }

    public static void followDaiKan(Activity from, String id) {
        from.startActivity(new Intent(from, FaGuangBoActivity.class).putExtra("Id", id).putExtra("Ty", 2));
    }

    @Override
    protected int getContentResId() {
        return R.layout.fa_guangbo;
    }

    @Override
    protected void initView() {
        // With no Ty extra the screen falls back to 1, a follow-up.
        final int type = getIntent().getIntExtra("Ty", 1);
        setTitle(type == 1 ? "写跟进" : "写带看");
        findViewById(R.id.btn_guangbo_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(type);
            }
        });
    }

    private void send(int type) {
        String content = ((EditText) findViewById(R.id.ed_guangbo_content)).getText().toString().trim();
        final GuangBoTask task = new GuangBoTask("task" + System.currentTimeMillis(), type, content, null);
        // Announced before the request, so receivers can show the task as pending while the server
        // call runs.
        announce(task);
        // The recommendation id travels in the Id extra and goes to the server as Rid, with the
        // type as Ty and the trimmed text as Cn.
        ApiInputParams p = new ApiInputParams("Rid", getIntent().getStringExtra("Id"));
        p.put("Ty", type);
        p.put("Cn", content);
        OpenApi.AddFollow(p, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On success the task carries the record the server returned; on failure it is
                // finished with null, so receivers of the second broadcast can tell the two cases
                // apart.
                task.finish(success ? abr.fromExtend(SyCustomerFollow.class) : null);
                announce(task);
                // The activity stays open on failure so the text can be sent again.
                if (success) {
                    finish();
                }
            }
        });
    }

    /**
     * Static and built only from the task, so it can run from the callback after the activity has
     * finished.
     */
    private static void announce(GuangBoTask task) {
        BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_WRITE_FOLLOW).putExtra(BrokerBroadcast.BUNDLE_TASK, task));
    }
}
