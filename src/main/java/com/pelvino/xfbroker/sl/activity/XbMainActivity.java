/*
 * The work tab is a list built from two parallel lists. entry adds a label and an action at the
 * same position, so the order of the entry calls defines the rows. Project-based rows first fetch
 * the first page of projects and let the user pick one by name. The 我的 fragment is added lazily on
 * its first selection. After that, tab switching only toggles the visibility of the two
 * containers.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyViewNewHouseInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.UpgradeManager2;
import com.pelvino.xfbroker.gongban.activity.FangYuan_Add_SelectTypeActivity;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.gongban.activity.XbShenQingType;
import com.pelvino.xfbroker.sl.fragment.MineFragment;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.view.ServerListContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the work tab lists the screens that no other screen opens, the 我的 tab is
 * MineFragment. At start it checks quietly for a newer version.
 */
public class XbMainActivity extends FragmentActivity {
    /**
     * Parallel to mActions: the label at position i runs the action at position i.
     */
    private final List<String> mLabels = new ArrayList<>();
    private final List<Runnable> mActions = new ArrayList<>();
    private static final int REQUEST_HUNYIN = 1;
    /**
     * The last marital status picked, offered back to the picker as the current choice; it is lost
     * when the activity is recreated.
     */
    private String mHunYin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView work = (ListView) findViewById(R.id.lv_work);
        // The adapter wraps mLabels; entries are added below, still within onCreate, before the
        // list is first drawn.
        work.setAdapter(new ArrayAdapter<>(this, R.layout.item_work, R.id.tv_work_item, mLabels));
        work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mActions directly, because entry keeps both lists the same
                // length.
                mActions.get(position).run();
            }
        });
        entry("跟进", new Runnable() {
            public void run() {
                GenJinActivity.show(XbMainActivity.this);
            }
        });
        entry("婚姻状况", new Runnable() {
            public void run() {
                // Its result comes back to onActivityResult under REQUEST_HUNYIN.
                HunYinSelectActivity.select(XbMainActivity.this, REQUEST_HUNYIN, mHunYin);
            }
        });
        entry("房源列表", new Runnable() {
            public void run() {
                HSListActivity.show(XbMainActivity.this, null);
            }
        });
        entry("户型", new Runnable() {
            public void run() {
                HuXingListActivity.show(XbMainActivity.this);
            }
        });
        entry("新增房源", new Runnable() {
            public void run() {
                // 1 here and 2 in the next entry pick the two add flows of the same screen.
                FangYuan_Add_SelectTypeActivity.show(XbMainActivity.this, 1);
            }
        });
        entry("新增客源", new Runnable() {
            public void run() {
                FangYuan_Add_SelectTypeActivity.show(XbMainActivity.this, 2);
            }
        });
        entry("发起申请", new Runnable() {
            public void run() {
                XbShenQingType.show(XbMainActivity.this);
            }
        });
        entry("轮岗", new Runnable() {
            public void run() {
                // Picks a project from the first page of GetProjectList, then opens its rotation
                // list.
                pick("选择项目", new ServerListContent.Call() {
                    @Override
                    public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                        OpenApi.GetProjectList(p, refresh, cb);
                    }
                }, "Name", new Picked() {
                    public void picked(String id, String name) {
                        LunGangListActivity.show(XbMainActivity.this, id, name);
                    }
                });
            }
        });
        entry("佣金详情", new Runnable() {
            public void run() {
                pick("选择项目", new ServerListContent.Call() {
                    @Override
                    public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                        OpenApi.GetProjectList(p, refresh, cb);
                    }
                }, "Name", new Picked() {
                    public void picked(String id, String name) {
                        // Fetches the picked project's house info; on failure nothing opens.
                        OpenApi.GetNewHouseInfo(new ApiInputParams("Id", id), true, new ApiResponseBase() {
                            @Override
                            public void onResponse(boolean success, ApiBaseReturn abr) {
                                if (success) {
                                    XbCommissionDetailActivity.show(XbMainActivity.this, abr.fromExtend(SyViewNewHouseInfo.class));
                                }
                            }
                        });
                    }
                });
            }
        });
        entry("项目统计", new Runnable() {
            public void run() {
                XbSubTongJiActivity.show(XbMainActivity.this);
            }
        });
        entry("来电", new Runnable() {
            public void run() {
                // An empty type is not "Sub", so this opens the broker's own calls.
                XbLaiDianActivity.show(XbMainActivity.this, "", "");
            }
        });
        ((RadioGroup) findViewById(R.id.rg_main)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean mine = checkedId == R.id.rb_mine;
                // The find check avoids a second add, and commitNow makes the fragment present
                // before the visibility switch below.
                if (mine && getSupportFragmentManager().findFragmentById(R.id.fl_mine) == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_mine, new MineFragment()).commitNow();
                }
                findViewById(R.id.fl_mine).setVisibility(mine ? View.VISIBLE : View.GONE);
                findViewById(R.id.ll_work).setVisibility(mine ? View.GONE : View.VISIBLE);
            }
        });
        UpgradeManager2.checkUpdate(this, true);
    }

    private interface Picked {
        void picked(String id, String name);
    }

    /** Lets the user pick one of the first page of the call's rows, by the name under nameKey. */
    private void pick(final String title, ServerListContent.Call call, final String nameKey, final Picked then) {
        // Only page 1 (Cp 1) is requested, so projects on later pages cannot be picked.
        call.call(new ApiInputParams("Cp", 1), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                JsonObject page = success ? abr.fromExtend(JsonObject.class) : null;
                // A failed call or unparsable reply shows no dialog.
                if (page == null) {
                    return;
                }
                // Each row must carry string values under "Id" and nameKey; a missing one fails in
                // getAsString on null.
                final JsonArray rows = page.getAsJsonArray("List");
                String[] names = new String[rows.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = rows.get(i).getAsJsonObject().get(nameKey).getAsString();
                }
                new AlertDialog.Builder(XbMainActivity.this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes rows in the same order in which the names were built.
                        JsonObject row = rows.get(which).getAsJsonObject();
                        then.picked(row.get("Id").getAsString(), row.get(nameKey).getAsString());
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HUNYIN && resultCode == RESULT_OK) {
            // Kept so the next selection starts from this value.
            mHunYin = data.getStringExtra("HunYin");
            UiHelper.showToast(this, "婚姻状况：" + mHunYin);
        }
    }

    /**
     * Adds to both lists together, keeping them parallel.
     */
    private void entry(String label, Runnable action) {
        mLabels.add(label);
        mActions.add(action);
    }
}
