/*
 * Lists a project's rotation members and opens the screens that change them. The project id and
 * name arrive as the Pid and Pna extras. onResume reloads the list from GetWorkShiftList into
 * mShifts, so changes made in XbAddLunGangActivity or XbSortLunGangActivity show on return. Each
 * row is a swipe layout whose sort button passes that member and its row to XbSortLunGangActivity.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyWorkShiftVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.util.SwipeMenuLayout;
import com.pelvino.xfbroker.xbui.util.UtilChen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 轮岗: a project's duty rotation this month, in order. 新增 adds a member; a row swiped left
 * offers 排序, which places a colleague before or after that member.
 */
public class LunGangListActivity extends BaseBackActivity {
    /**
     * The role handed to the add screen: key 0 with the name 置业顾问.
     */
    private static final SyDictVm JUESE = new SyDictVm(0, "置业顾问");
    /**
     * Backing list of mAdapter. It is cleared and refilled in place, so the adapter keeps the same
     * list object.
     */
    private final List<SyWorkShiftVm> mShifts = new ArrayList<>();
    private ArrayAdapter<SyWorkShiftVm> mAdapter;

    public static void show(Context context, String pid, String pna) {
        context.startActivity(new Intent(context, LunGangListActivity.class).putExtra("Pid", pid).putExtra("Pna", pna));
    }

    @Override
    protected int getContentResId() {
        return R.layout.common_dict_select;
    }

    @Override
    protected void initView() {
        setTitle("轮岗 " + getIntent().getStringExtra("Pna"));
        ((TextView) mBtnRight).setText("新增");
        mBtnRight.setVisibility(View.VISIBLE);
        // Resource id 0 is passed because getView inflates item_lungang itself and never uses the
        // adapter's default layout.
        mAdapter = new ArrayAdapter<SyWorkShiftVm>(this, 0, mShifts) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A fresh row is inflated on every call, so each row carries its own listener
                // bound to its own item.
                final SwipeMenuLayout row = (SwipeMenuLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_lungang, parent, false);
                final SyWorkShiftVm vm = getItem(position);
                ((TextView) row.findViewById(R.id.tv_lungang_name)).setText((position + 1) + ". " + vm.getUname());
                row.findViewById(R.id.btn_lungang_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is handed over along with the member, so the sort screen
                        // receives the swiped row itself.
                        XbSortLunGangActivity.show(LunGangListActivity.this, vm, row);
                    }
                });
                return row;
            }
        };
        ((ListView) findViewById(R.id.lv_dict)).setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the list is current after returning from
        // the add or sort screens.
        OpenApi.GetWorkShiftList(new ApiInputParams("Pid", getIntent().getStringExtra("Pid")), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyWorkShiftVm[] list = success ? abr.fromExtend(SyWorkShiftVm[].class) : null;
                // On failure or an empty payload the old list is kept rather than cleared.
                if (list != null) {
                    mShifts.clear();
                    mShifts.addAll(Arrays.asList(list));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // Adds for the current month, formatted as a four-digit year, a dash and a two-digit
        // month.
        XbAddLunGangActivity.show(this, getIntent().getStringExtra("Pid"), getIntent().getStringExtra("Pna"),
                UtilChen.getDate(new Date(), "yyyy-MM"), JUESE);
    }
}
