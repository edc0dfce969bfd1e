/*
 * One list screen serves two pickers, chosen by the mode extra: mode 3 lists projects from
 * GetProjectList, and any other mode lists project brokers from GetProjectBrokerList.
 * getContentView builds the ServerListContent before initView uses it to wire the click handler
 * and load the first page. The tapped row is broadcast and the screen closes.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyUserInfo;
import com.pelvino.api.bean.SyWorkShiftVm;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/**
 * Picks a project (mode 3, answered by ACTION_LUNGANG_REFRESH) or a colleague (modes 4 and 6,
 * answered by ACTION_LUNGANG_REFRESH1), each as "LunGangVm".
 */
public class ProjectSearchActivity extends BaseBackActivity {
    /**
     * Created in getContentView. Its rows are read as SyUserInfo in both modes.
     */
    private ServerListContent<SyUserInfo> mList;

    /** A colleague for a role in the project's rotation. */
    public static void search(Activity from, int mode, String pid, int roleKey) {
        from.startActivity(new Intent(from, ProjectSearchActivity.class).putExtra("mode", mode));
    }

    /** A colleague to place beside the rotation member. */
    public static void search1(Activity from, int mode, SyWorkShiftVm vm) {
        from.startActivity(new Intent(from, ProjectSearchActivity.class).putExtra("mode", mode));
    }

    /** A project. */
    public static void search1(Activity from, int mode, int type) {
        from.startActivity(new Intent(from, ProjectSearchActivity.class).putExtra("mode", mode));
    }

    private boolean projects() {
        // Defaults to 3, so an intent without a mode opens the project picker.
        return getIntent().getIntExtra("mode", 3) == 3;
    }

    @Override
    protected View getContentView() {
        mList = new ServerListContent<>(this, new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                // Checked on every page request, so the mode picks the endpoint for refreshes and
                // later pages too.
                if (projects()) {
                    OpenApi.GetProjectList(p, refresh, cb);
                } else {
                    OpenApi.GetProjectBrokerList(p, refresh, cb);
                }
            }
        }, SyUserInfo.class,
                new ServerListContent.Row<SyUserInfo>() {
                    @Override
                    public String[] row(SyUserInfo vm) {
                        // Only the first of the four cells gets text, the name; the other three
                        // are empty.
                        return new String[]{vm.getName(), "", "", ""};
                    }
                }, "抱歉，没有找到！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle(projects() ? "选择项目" : "选择人员");
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action follows the same mode check: projects go out on
                // ACTION_LUNGANG_REFRESH and colleagues on ACTION_LUNGANG_REFRESH1.
                String action = projects() ? BrokerBroadcast.ACTION_LUNGANG_REFRESH : BrokerBroadcast.ACTION_LUNGANG_REFRESH1;
                BrokerBroadcast.broadcast(new Intent(action).putExtra("LunGangVm", mList.getItem(position)));
                finish();
            }
        });
        // Loads the first page with refresh set to true, after the click listener is in place.
        mList.loadInitialPage(true);
    }
}
