/*
 * Edits a detailed filter and broadcasts it back. DICTS, DICT_VIEWS and mKeys are parallel, and
 * index i names a dictionary, its view and its chosen key. The same index is the request code for
 * that dictionary's picker, so onActivityResult knows which slot to fill. Dates are never stored
 * in fields; they are read back from their views on confirm.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvino.api.bean.SyCommonDictVm;
import com.pelvino.api.bean.SyLaiDianDetailVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.xbui.util.UtilChen;

/**
 * 更多筛选: the call lists' detailed filter (main concern, source, layout, call and visit dates);
 * 确定 sends it as ACTION_LD_REFRESH with "LaiDianVm".
 */
public class XbLaiDianSearchActivity extends BaseBackActivity {
    /**
     * Index 0 is main concern, 1 is source and 2 is layout, matching the Vm's Mc, Wtl and Ifs.
     */
    private static final String[] DICTS = {SyCommonDictVm.KEY_MAJORCONCERN, SyCommonDictVm.KEY_WAYTOLEARN, SyCommonDictVm.KEY_YXHXJGSTATE};
    private static final int[] DICT_VIEWS = {R.id.ls_mc, R.id.ls_wt, R.id.ls_ifs};
    /**
     * In the order of the Vm's Sct, Ect, Sft and Eft, which initView fills them from.
     */
    private static final int[] DATE_VIEWS = {R.id.ls_sct, R.id.ls_ect, R.id.ls_sft, R.id.ls_eft};
    /**
     * A null key means no choice and is sent on as null.
     */
    private final Integer[] mKeys = new Integer[3];

    public static void show(Activity from, SyLaiDianDetailVm vm) {
        from.startActivity(new Intent(from, XbLaiDianSearchActivity.class).putExtra("Vm", vm));
    }

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    protected int getContentResId() {
        return R.layout.laidian_search;
    }

    @Override
    protected void initView() {
        setTitle("更多筛选");
        ((TextView) mBtnRight).setText("确定");
        mBtnRight.setVisibility(View.VISIBLE);
        // A missing Vm leaves every view blank and every key null.
        SyLaiDianDetailVm vm = (SyLaiDianDetailVm) getIntent().getSerializableExtra("Vm");
        if (vm != null) {
            Integer[] keys = {vm.getMc(), vm.getWtl(), vm.getIfs()};
            String[] dates = {vm.getSct(), vm.getEct(), vm.getSft(), vm.getEft()};
            for (int i = 0; i < 3; i++) {
                mKeys[i] = keys[i];
                // A null key shows as empty; otherwise the dictionary text for the key is shown.
                text(DICT_VIEWS[i]).setText(keys[i] == null ? "" : UtilChen.getV(DICTS[i], keys[i]));
            }
            for (int i = 0; i < 4; i++) {
                text(DATE_VIEWS[i]).setText(dates[i]);
            }
        }
        for (int i = 0; i < 3; i++) {
            // Copies i for the listener; it is both the array index and the request code.
            final int request = i;
            text(DICT_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDictSelectActivity.select(XbLaiDianSearchActivity.this, request, text(DICT_VIEWS[request]).getText().toString(), DICTS[request]);
                }
            });
        }
        for (final int id : DATE_VIEWS) {
            text(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view is handed to the picker with the pattern yyyy-MM-dd; its
                    // text is what the confirm button later sends.
                    UtilChen.getAllTime(XbLaiDianSearchActivity.this, text(id), new boolean[]{true, true, true, false, false, false}, "yyyy-MM-dd");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request codes 0 to 2 used above are accepted, which also keeps the array index
        // in range.
        if (resultCode == RESULT_OK && requestCode < 3) {
            // A result without an id extra gives key 0, not null.
            mKeys[requestCode] = data.getIntExtra("id", 0);
            // The picker returns its label under the key "HunYin".
            text(DICT_VIEWS[requestCode]).setText(data.getStringExtra("HunYin"));
        }
    }

    @Override
    protected void onRightButtonClick() {
        // A fresh Vm carries only the filter fields; an empty date view sends an empty string.
        SyLaiDianDetailVm vm = new SyLaiDianDetailVm();
        vm.setMc(mKeys[0]);
        vm.setWtl(mKeys[1]);
        vm.setIfs(mKeys[2]);
        vm.setSct(text(R.id.ls_sct).getText().toString());
        vm.setEct(text(R.id.ls_ect).getText().toString());
        vm.setSft(text(R.id.ls_sft).getText().toString());
        vm.setEft(text(R.id.ls_eft).getText().toString());
        // The screens that listen receive the whole filter at once, then this screen closes.
        BrokerBroadcast.broadcast(new Intent(BrokerBroadcast.ACTION_LD_REFRESH).putExtra("LaiDianVm", vm));
        finish();
    }
}
