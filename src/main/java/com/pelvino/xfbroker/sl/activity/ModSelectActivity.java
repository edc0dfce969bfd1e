/*
 * Shows the departments returned by GetPermissionDepartmentList as a list of names and reports the
 * tapped one through a broadcast. mDepartments and mNames are filled together in server order, so
 * one position indexes both. The adapter displays mNames, and the click handler reads mDepartments
 * at the same position. The caller gives a title, and the choice reaches listeners as the
 * ACTION_BmTj_Select broadcast.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.GetPermissionDepartmentListVm;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择: the departments the broker may see, from the server; the chosen one goes out as
 * ACTION_BmTj_Select with "Vm" (key, name, id) and "TypeNum" 1.
 */
public class ModSelectActivity extends BaseBackActivity {
    /**
     * Parallel to mNames: index i in both lists is the same department.
     */
    private final List<GetPermissionDepartmentListVm> mDepartments = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    public static void select(Activity activity, int requestCode, String title, String current) {
        activity.startActivityForResult(new Intent(activity, ModSelectActivity.class).putExtra("title", title), requestCode);
    }

    @Override
    protected int getContentResId() {
        return R.layout.common_dict_select;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        final ListView lv = (ListView) findViewById(R.id.lv_dict);
        // Displays mNames through the tv_work_item text view of item_work. The adapter shows new
        // names only after notifyDataSetChanged.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_work, R.id.tv_work_item, mNames);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetPermissionDepartmentListVm d = mDepartments.get(position);
                BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_BmTj_Select)
                        .putExtra("Vm", new SyDictVm(d.getC(), d.getN(), d.getI())).putExtra("TypeNum", 1));
                // Closes right after broadcasting, so any listener must already be registered when
                // the user taps.
                finish();
            }
        });
        OpenApi.GetPermissionDepartmentList(new ApiInputParams(), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                GetPermissionDepartmentListVm[] list = success ? abr.fromExtend(GetPermissionDepartmentListVm[].class) : null;
                if (list != null) {
                    // Both lists are appended in step so their positions stay aligned.
                    for (GetPermissionDepartmentListVm d : list) {
                        mDepartments.add(d);
                        mNames.add(d.getN());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
