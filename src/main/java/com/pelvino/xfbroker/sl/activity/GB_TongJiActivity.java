/*
 * Hosts GB_BaseTongJiFragment in the fragment_holder layout's container. The static Vm is state
 * shared across the process: it outlives each opening of this screen and is not reset here.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;

import com.pelvino.api.bean.GetPermissionDepartmentListVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.fragment.child.base.GB_BaseTongJiFragment;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 部门统计: a department's figures for a day. Vm is the department chosen last. */
public class GB_TongJiActivity extends BaseBackActivity {
    public static GetPermissionDepartmentListVm Vm;

    public static void show(Context context, int type) {
        context.startActivity(new Intent(context, GB_TongJiActivity.class).putExtra("type", type));
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_holder;
    }

    @Override
    protected void initView() {
        setTitle("部门统计");
        // The fragment is added, not replaced, into fragment_container each time initView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new GB_BaseTongJiFragment()).commit();
    }
}
