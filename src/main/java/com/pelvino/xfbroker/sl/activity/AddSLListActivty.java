/*
 * Lets the caller pick a project from a server-paged list and returns it through the activity
 * result. getContentView builds the list, then initView wires the tap and loads the first page. A
 * tap sets RESULT_OK with the row's name and id and closes the screen.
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
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/** 选择项目: one of the company's projects, answered as "name" and "id". */
public class AddSLListActivty extends BaseBackActivity {
    /**
     * Created in getContentView; initView and the click handler both depend on it.
     */
    private ServerListContent<SyUserInfo> mList;

    /**
     * Started for a result: the caller matches requestCode in onActivityResult and reads "name"
     * and "id".
     */
    public static void select(Activity from, int requestCode, String current) {
        from.startActivityForResult(new Intent(from, AddSLListActivty.class), requestCode);
    }

    @Override
    protected View getContentView() {
        mList = new ServerListContent<>(this, new ServerListContent.Call() {
            @Override
            public void call(ApiInputParams p, boolean refresh, IApiCallback cb) {
                OpenApi.GetProjectList(p, refresh, cb);
            }
        }, SyUserInfo.class, new ServerListContent.Row<SyUserInfo>() {
            @Override
            public String[] row(SyUserInfo vm) {
                // Only the first column is filled; the other three are empty strings.
                return new String[]{vm.getName(), "", "", ""};
            }
        }, "抱歉，没有项目！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle("选择项目");
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the user leaves without tapping, no result is set, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("name", mList.getItem(position).getName()).putExtra("id", mList.getItem(position).getId()));
                finish();
            }
        });
        mList.loadInitialPage(true);
    }
}
