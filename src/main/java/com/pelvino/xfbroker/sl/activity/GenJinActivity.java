/*
 * Shows a paged list of follow-up records fetched from a remote API, in two modes picked by radio
 * buttons: all records or the user's own. PtrlListContent drives paging through getPage, which
 * calls getPageData. That method builds request parameters from the filter held in GJVm and sends
 * one of two requests, whose callbacks fill the shared ReleaseListAdapter. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, keeps rows in step with background tasks.
 * The right title button opens a filter screen whose result, under request code 1, replaces GJVm
 * and reloads page one.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.GenJin_SelectVm;
import com.pelvino.api.bean.SyAddressBook;
import com.pelvino.api.bean.SyCustomerFollow;
import com.pelvino.api.bean.SyCustomerFollowList;
import com.pelvino.api.bean.SyMyReleaseList;
import com.pelvino.api.bean.SyMyReleaseVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.gongban.activity.GenJinDetailActivity;
import com.pelvino.xfbroker.gongban.activity.GuangBoDetailActivity;
import com.pelvino.xfbroker.gongban.adapter.ReleaseListAdapter;
import com.pelvino.xfbroker.task.AddFollowDecideTask;
import com.pelvino.xfbroker.task.AddFollowReviewTask;
import com.pelvino.xfbroker.task.FollowTask;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenJinActivity extends BaseBackActivity {
    /**
     * Starts the screen with a plain intent that carries no extras, so the list opens with no
     * filter and loads from scratch.
     */
    public static void show(Context c) {
        c.startActivity(new Intent(c, GenJinActivity.class));
    }

    private RadioButton btnAll;
    private RadioButton btnMy;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private ReleaseListAdapter mAdapter;
    /**
     * Callback of the page request in flight. It is cancelled before a new request is sent and
     * reset to null once a successful response arrives.
     */
    private ApiResponseBase mLastCb;

    private BroadcastReceiver mReceiver;
    /**
     * Filter returned by the settings screen. While it is null, getPageData sends only the page
     * index.
     */
    private GenJin_SelectVm GJVm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registBroadcast();
        // mPtrlContent is assigned only in getContentView, so that method must have run before
        // this line or the call fails.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the base teardown, so no broadcast reaches this list
        // after the activity is gone.
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ((TextView) mBtnRight).setText("更多");
        ((TextView) mBtnRight).setTextSize(16);
        ((TextView) mBtnRight).setVisibility(View.VISIBLE);
        btnAll = (RadioButton) findViewById(R.id.btn_all_genjin);
        btnMy = (RadioButton) findViewById(R.id.btn_my_genjin);
        // Both buttons share one listener that reloads from page one. getPageData reads which
        // button is checked, so the request type follows the current selection.
        View.OnClickListener btnListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };
        btnAll.setOnClickListener(btnListener);
        btnMy.setOnClickListener(btnListener);

        mAdapter = new ReleaseListAdapter();
        mAdapter.setShowTypeTag(true);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(LocalDisplay.dp2px(16));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Object item = mListView.getItemAtPosition(position);
                if (item != null && item instanceof SyMyReleaseVm) {
                    SyMyReleaseVm myRelease = (SyMyReleaseVm) item;
                    // Type 1 rows with a follow record open the follow detail from that record.
                    // Type 3 rows open follow detail when fg is 1 and broadcast detail when fg is
                    // 2, both by fid. Any other combination does nothing.
                    if (myRelease.getRt() == 1 && myRelease.getFo() != null) {
                        GenJinDetailActivity.showGenJin(GenJinActivity.this, myRelease.getFo());
                    } else if (myRelease.getRt() == 3 && myRelease.getRe() != null) {
                        if (myRelease.getRe().getFg() == 1) {
                            GenJinDetailActivity.showGenJin(GenJinActivity.this, myRelease.getRe().getFid());
                        } else if (myRelease.getRe().getFg() == 2) {
                            GuangBoDetailActivity.showGuangBo(GenJinActivity.this, myRelease.getRe().getFid());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Request code 1 must match the check in onActivityResult. The current filter is passed
        // along with it.
        GenJinSettingActivity.select(this,1,GJVm);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_genjin;
    }

    @Override
    protected View getContentView() {
        // The anonymous subclass routes every paging request, whether first page, refresh or next
        // page, to getPageData with the same page index and refresh flag.
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean isRefresh) {
                getPageData(pageIndex, isRefresh);
            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关内容！");
        mPtrlContent.setHintdrawtop(R.drawable.empty_order);
        return mPtrlContent.getView();
    }

    private void registBroadcast() {
        // The receiver object is built once and reused, but registration runs on every call to
        // this method.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A logout empties the list without reloading it.
                    if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        clearList();
                    } else if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
                        // Each task-bearing action carries its task object under BUNDLE_TASK.
                        // Objects of any other type are ignored.
                        Object task = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (task != null && task instanceof FollowTask) {
                            FollowTask followTask = (FollowTask) task;
                            onFollowTask(followTask);
                        }
                    } else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
                        Object task = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (task != null && task instanceof AddFollowDecideTask) {
                            AddFollowDecideTask addFollowTask = (AddFollowDecideTask) task;
                            // Only a finished task, status 1, triggers a refetch of that single
                            // record.
                            if (addFollowTask.getStatus() == 1) {
                                updateFollow(addFollowTask.getId());
                            }
                        }
                    } else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
                        Object task = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (task != null && task instanceof AddFollowReviewTask) {
                            AddFollowReviewTask addFollowTask = (AddFollowReviewTask) task;
                            if (addFollowTask.getStatus() == 1) {
                                updateFollow(addFollowTask.getId());
                            }
                        }
                    } else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
                        List<SyAddressBook> books = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
                        if (books != null && books.size() > 0) {
                            for (SyAddressBook book : books) {
                            }
                        }
                    }
                }
            };
        }
        // Registers for all five actions with the same receiver, so onReceive must branch on the
        // action string.
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_LOGOUT, BrokerBroadcast.ACTION_WRITE_FOLLOW, BrokerBroadcast.ACTION_ZAN, BrokerBroadcast.ACTION_PINGLUN,
                BrokerBroadcast.ACTION_GUANG_BO_PING_LUN}, mReceiver);
    }

    private void unregistBroadcast() {
        // mReceiver is kept after unregistering, so a later registBroadcast reuses the same
        // instance.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    private void getPageData(final int pageIndex, boolean isRefresh) {
        // Cp carries the page index. A value of 1 is treated as the first page by both callbacks,
        // which clear the adapter for it.
        ApiInputParams iparams = new ApiInputParams("Cp", pageIndex);
        // Cancelling the previous request keeps a late response from mixing into the new list, for
        // example when the tab is switched mid-load.
        if (mLastCb != null) mLastCb.cancel();
        // Each filter field is sent only when set: strings must be non-empty, and Ord only needs
        // to be non-null.
        if (GJVm!=null){
            //筛选
            if (!StringUtils.isEmpty(GJVm.getFie())){
                iparams.put("Fie", GJVm.getFie());
            }
            if (GJVm.getOrd()!=null){
                iparams.put("Ord", GJVm.getOrd());
            }
            if (!StringUtils.isEmpty(GJVm.getFollower())){
                iparams.put("Follower", GJVm.getFollower());
            }
            if (!StringUtils.isEmpty(GJVm.getKeyword())){
                iparams.put("Keyword",GJVm.getKeyword() );
            }
            if (!StringUtils.isEmpty(GJVm.getsTime())){
                iparams.put("sTime", GJVm.getsTime());
            }
            if (!StringUtils.isEmpty(GJVm.geteTime())){
                iparams.put("eTime", GJVm.geteTime());
            }
            if (!StringUtils.isEmpty(GJVm.getCustomerTel())){
                iparams.put("CustomerTel", GJVm.getCustomerTel());
            }
            if (!StringUtils.isEmpty(GJVm.getDepartmentId())){
                iparams.put("DepartmentId", GJVm.getDepartmentId());
            }
        }
        if (btnAll.isChecked()) {
            mLastCb = new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn ret) {
                    SyCustomerFollowList vm = null;
                    // A result is parsed only when the status code is 1. A first page clears the
                    // adapter before rows are added, so a refresh replaces the rows while later
                    // pages append to them.
                    if (ret != null && ret.getStatusCode() == 1) {
                        vm = ret.fromExtend(SyCustomerFollowList.class);
                        if (pageIndex == 1) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (vm != null) {
                        // Rows are added for page 1, or for a later page that succeeded.
                        if (pageIndex == 1 || success) {
                            // Rows are added and content shown only when the page has entries. An
                            // empty first page therefore leaves the adapter cleared without
                            // calling showContent.
                            if (vm != null && vm.getList() != null && vm.getList().size() > 0) {
                                mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
                                mAdapter.addGenJinList(vm.getList());
                                mAdapter.notifyDataSetChanged();
                                mPtrlContent.showContent();
                            }
                        }
                        if (success) {
                            // Hands the response's getCp and getPc values to the pager along with
                            // completion.
                            mPtrlContent.loadComplete(vm.getCp(), vm.getPc());
                            // Clearing the field after a successful response means a later request
                            // will not try to cancel a finished callback.
                            mLastCb = null;
                        }
                    } else {//无数据
                        // With no data, the adapter is cleared only if it holds rows of the other
                        // mode. For example, a failed page 3 in this mode keeps pages 1 and 2
                        // visible.
                        if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_ALL) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (success) {
                            // Completion without page values is reported only when success is
                            // true. An unsuccessful callback leaves mLastCb set, so the next
                            // request cancels it.
                            mPtrlContent.loadComplete();
                            mLastCb = null;
                        }
                    }
                }
            };
            OpenApi.getFollowList(iparams, isRefresh, mLastCb);
        } else if (btnMy.isChecked()) {
            mLastCb = new ApiResponseBase() {
                @Override
                public void onResponse(boolean success, ApiBaseReturn ret) {
                    SyMyReleaseList vm = null;
                    if (ret != null && ret.getStatusCode() == 1) {
                        vm = ret.fromExtend(SyMyReleaseList.class);
                        if (pageIndex == 1) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (vm != null) {
                        if (pageIndex == 1 || success) {
                            // Unlike the all-records branch, the list is passed on without an
                            // emptiness check, and showContent runs even for an empty page.
                            mAdapter.setViewType(ReleaseListAdapter.VIEW_MY);
                            mAdapter.addReleaseList(vm.getList());
                            mAdapter.notifyDataSetChanged();
                            mPtrlContent.showContent();
                        }
                        if (success) {
                            mPtrlContent.loadComplete(vm.getCp(), vm.getPc());
                            mLastCb = null;
                        }
                    } else {//无数据
                        // Mirrors the all-records branch: rows are kept only when they already
                        // belong to VIEW_MY.
                        if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_MY) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (success) {
                            mPtrlContent.loadComplete();
                            mLastCb = null;
                        }
                    }
                }
            };
            OpenApi.getMyFollowList(iparams, isRefresh, mLastCb);
        }
    }

    private void clearList() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    private void onFollowTask(FollowTask task) {
        if (task == null) {
            return;
        }
        // Status 0 inserts a placeholder row at the top, marked as sending. It uses the task id as
        // the row id, the last broker's name and icon, the current time, and the photo files
        // stored as path strings.
        if (task.getStatus() == 0) {
            SyCustomerFollow vm = new SyCustomerFollow();
            vm.setId(task.getTaskId().toString());
            vm.setSending(true);
            vm.setTy(String.valueOf(task.getType()));
            vm.setBn(BrokerConfig.getInstance().getLastBroker().getName());
            vm.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
            vm.setTm(new Date());
            vm.setCn(task.getContent());
            List<File> files = task.getPhotoList();
            if (files != null && files.size() > 0) {
                ArrayList<String> paths = new ArrayList<String>();
                for (File file : files) {
                    paths.add(file.toString());
                }
                vm.setCp(paths);
            }
            mAdapter.addGenJinToFirst(vm);
            mAdapter.notifyDataSetChanged();
        } else if (task.getStatus() == 1) {
            // Status 1 finds the first type 1 row whose id equals the task id and attaches the
            // server result as its follow record. When no row matches, nothing changes.
            String taskId = task.getTaskId().toString();
            List<SyMyReleaseVm> vmList = mAdapter.getDataList();
            for (int i = 0; i < vmList.size(); i++) {
                SyMyReleaseVm vm = vmList.get(i);
                if (vm.getRt() == 1 && vm.getId().equals(taskId)) {
                    vm.setFo(task.getResult());
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }

        } else if (task.getStatus() == 2) {
            // Status 2 removes the placeholder row carrying this task id.
            String taskId = task.getTaskId().toString();
            mAdapter.removeGenJin(taskId);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateFollow(String followId) {
        // Fetches one record by id, with no cancel handling, so several refetches can run at once.
        ApiInputParams iparams = new ApiInputParams("Id", followId);
        ApiResponseBase cb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn ret) {
                // The success flag is not checked; any record parsed from the response replaces
                // the matching row through updateGenJin.
                if (ret != null) {
                    SyCustomerFollow vm = ret.fromExtend(SyCustomerFollow.class);
                    if (vm != null) {
                        mAdapter.updateGenJin(vm);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        OpenApi.getFollowInfo(iparams, BrokerApplication.isNetworkConnected(), cb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the filter screen applies, so a cancelled screen keeps the
        // previous filter and list. The new filter then reloads page one.
        if (requestCode==1&&resultCode==RESULT_OK){
            GJVm= (GenJin_SelectVm) data.getSerializableExtra("GJVm");
            mPtrlContent.loadInitialPage(true);

        }
    }

}
