/*
 * Shows one day's statistics for one department as a header above a pull-to-refresh list.
 * onCreateView builds the layout and calls initView, which picks the department and binds the
 * header. onActivityCreated then starts the first load. Every page load goes through getPageData,
 * which reads the department in Vm and the day shown in tv_time. The department comes from
 * GB_TongJiActivity.Vm when that is set, otherwise from the permission list fetched and cached in
 * BrokerConfig, and later from selection broadcasts; picking a day or a department restarts
 * loading from the first page.
 */
package com.pelvino.xfbroker.sl.fragment.child.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.GetPermissionDepartmentList;
import com.pelvino.api.bean.GetPermissionDepartmentListVm;
import com.pelvino.api.bean.GetStatisticalStatementVm;
import com.pelvino.api.bean.SyAreaVm;
import com.pelvino.api.bean.SyCityVm;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SySecondAreaVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.config.CityArea;
import com.pelvino.xfbroker.db.UnReadRelatedMeDao;
import com.pelvino.xfbroker.sl.activity.GB_TongJiActivity;
import com.pelvino.xfbroker.sl.activity.ModSelectActivity;
import com.pelvino.xfbroker.sl.adapter.GB_TongJiAdapter;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.util.ConstDefine;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.UtilChen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the two header rows, ll_bumen and ll_time.
 */
public class GB_BaseTongJiFragment extends BaseTitlebarFragment implements View.OnClickListener
{

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    protected String mPhone;
    protected String mXiaoQu;
    protected Calendar mStartDate;
    protected Calendar mEndDate;

    private SyCityVm mBaoBeiCity;
    private View headerSum;
    /**
     * Passed to GB_TongJiAdapter when initView runs inside onCreateView, so a new value only takes
     * effect if it is set before then.
     */
    protected int type = 0;
    public PtrlListContent mPtrlContent;
    private ListView mListView;
    /**
     * Holds the callback of the latest request; getPageData and GetPermissionDepartmentList both
     * overwrite it, so it refers only to whichever request started last.
     */
    private ApiResponseBase mLastCb;


    private UnReadRelatedMeDao dao;
    private TextView tvSum;

    private LinearLayout ll_bumen, ll_time;
    private TextView tv_bumen, tv_time, tv_hang1, tv_hang2, tv_hang3, tv_hang4, tv_hang5, tv_hang6, tv_hang7;
    private String id;
    private View header;
    private GB_TongJiAdapter mAdapter;
    private GetStatisticalStatementVm statement = null; // 统计数据
    private BroadcastReceiver mReceiver;

    /**
     * Sct and Ect are rebuilt from tv_time on every page load.
     */
    private String Sct = "", Ect = "", cd = "", tlna = "", sl = "", ProjectId = "";

    /**
     * When this is null, getPageData sends no depId.
     */
    private GetPermissionDepartmentListVm Vm; // 选择的部门
    private String Uid;
    private SyDictVm mSort;// 类型
    private int onC = 1;
    protected SyDictVm mStatus = ConstDefine.BuXian; // 状态
    private PopupWindow mPopupWindow;

    protected SyCityVm selectCityVm;
    protected SyAreaVm selectAreaVm;
    protected SySecondAreaVm selectSecondAreaVm;

    public GB_BaseTongJiFragment()
    {
        // The sort defaults to the first entry of NewCustomerSort, so that list must be non-empty
        // when the fragment is constructed.
        mSort = SyConstDict.NewCustomerSort.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();

        headerSum = getLayoutInflater().inflate(R.layout.header_tongji_gb, null);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the width at its own
        // height, and the list below, added with -1, -1, takes the rest.
        linearLayout.addView(headerSum, -1, -2);


        // Every page request from the list, whether first load, refresh or next page, is routed to
        // getPageData with its page number.
        mPtrlContent = new PtrlListContent(getActivity())
        {
            protected void getPage(int page, boolean isRefresh)
            {
                getPageData(page, isRefresh);
            }
        };

        mPtrlContent.setHint("抱歉，没有相关的申请信息！");
        mPtrlContent.setHintdrawtop(R.drawable.empty_order);

        linearLayout.addView(mPtrlContent.getView(), -1, -1);

        // initView must run after headerSum and mPtrlContent exist, since it looks up header views
        // and takes the list view from mPtrlContent.
        initView();

        registBroadcast();
        return linearLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after initView has set tv_time to today, because getPageData
        // builds its date range from that text.
        mPtrlContent.loadInitialPage(true);
        mPtrlContent.showLoading();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super.onDestroy stops selection broadcasts from reaching a
        // destroyed fragment.
        unregistBroadcast();
        super.onDestroy();
    }

    protected void initView()
    {
        // A department already held by GB_TongJiActivity is reused; otherwise the permission list
        // is requested and the first department with a non-empty P is taken from it.
        if (GB_TongJiActivity.Vm != null)
        {
            Vm = GB_TongJiActivity.Vm;
        }
        else
        {
            GetPermissionDepartmentList();
        }

        tvSum = (TextView) headerSum.findViewById(R.id.tvSum);
        tvSum.setVisibility(View.GONE);

        ll_bumen = (LinearLayout) headerSum.findViewById(R.id.ll_bumen);
        ll_bumen.setOnClickListener(this);
        ll_time = (LinearLayout) headerSum.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        tv_bumen = (TextView) headerSum.findViewById(R.id.tv_bumen);

        // When Vm is still null here, the label keeps whatever it had until GetPDepartmentList or
        // a broadcast sets it.
        if (Vm != null)
        {
            tv_bumen.setText(Vm.getN());
        }
        tv_time = (TextView) headerSum.findViewById(R.id.tv_time);

        // The day starts as today, in the same yyyy-MM-dd form that getPageData and the time
        // picker use.
        tv_time.setText(UtilChen.getDanqianStringTime("yyyy-MM-dd"));


        dao = new UnReadRelatedMeDao();
        id = BrokerConfig.getInstance().getLastBroker().getBrokerId();


        mAdapter = new GB_TongJiAdapter(type);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mAdapter.clearDemandList();
        mListView.setDividerHeight(LocalDisplay.dp2px(0f));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mListView.getItemAtPosition(position);
            }
        });
    }


    /**
     * Builds one request for the given page from the department id when known, the whole day shown
     * in tv_time and the selected type, then shows the single result.
     */
    protected void getPageData(int page, boolean isRefresh)
    {
        ApiInputParams input = new ApiInputParams("Cp", page);

        if (Vm != null)
        {
            input.put("depId", Vm.getI());
        }

        // If tv_time shows a day D in yyyy-MM-dd form, stime becomes "D 00:00:00" and etime "D
        // 23:59:59", which covers that whole day.
        Sct = tv_time.getText().toString() + " 00:00:00";
        Ect = tv_time.getText().toString() + " 23:59:59";

        input.put("stime", Sct);
        input.put("etime", Ect);

        // Each entry of BuMenTongJi_TypeList that is marked as selected puts its key under "s";
        // with none selected, no "s" is sent.
        for (int i = 0; i < SyConstDict.BuMenTongJi_TypeList.size(); i++)
        {
            if (SyConstDict.BuMenTongJi_TypeList.get(i).isXuanZhong())
            {
                input.put("s", SyConstDict.BuMenTongJi_TypeList.get(i).getKey());
            }
        }


        mLastCb = new ApiResponseBase()
        {
            @Override
            public void onResponse(boolean requestOk, ApiBaseReturn ret)
            {
                // On failure statement is cleared, so the list goes empty instead of showing
                // another day's figures.
                if (ret != null && ret.getStatusCode() == 1)
                {
                    statement = ret.fromExtend(GetStatisticalStatementVm.class);
                }
                else
                {
                    statement = null;
                }

                mPtrlContent.loadComplete();
                // The list is cleared on every response, so after a load it shows at most the one
                // statement object.
                mAdapter.clearDemandList();

                if (statement != null)
                {
                    // The adapter takes a list, so the single statement is wrapped in a
                    // one-element list.
                    List<GetStatisticalStatementVm> list = new ArrayList<>();

                    list.add(statement);

                    mAdapter.addDemandList(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // Toasts are turned off for this request, so a failure shows only as an empty list.
        mLastCb.setToast(false);

        OpenApi.GetStatisticalStatement(input, isRefresh, mLastCb);
    }

    @Override
    public void onClick(View v)
    {
        if (v == ll_bumen)
        {

            // Opens the department picker; the receiver set up in registBroadcast is what updates
            // Vm from an ACTION_BmTj_Select broadcast.
            ModSelectActivity.select(getActivity(), 0, "部门选择", "");


        }
        else if (v == ll_time)
        {

            String[] xuanzhong = {""};
            // The picker shows only year, month and day, matching the yyyy-MM-dd text that
            // getPageData reads back from tv_time.
            new TimePickerBuilder(getActivity(), new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    tv_time.setText(UtilChen.getDate(date, "yyyy-MM-dd"));
                    xuanzhong[0] = UtilChen.getDate(date, "yyyy-MM-dd");
                    // Restarting from the first page makes the new day take effect, since
                    // getPageData reads tv_time on each call.
                    mPtrlContent.loadInitialPage(true);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleText("选择时间").build().show();


        }

    }

    private void registBroadcast()
    {
        // An existing receiver is reused; unregistBroadcast nulls it, so a later registration
        // builds a new one.
        if (mReceiver == null)
        {
            mReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String action = intent.getAction();


                    // Only ACTION_BmTj_Select is handled; the other three registered actions fall
                    // through and do nothing here.
                    if (BrokerBroadcast.ACTION_BmTj_Select.equals(action))
                    {

                        Object vmObj = intent.getExtras().get("Vm");
                        // TypeNum defaults to 1, so a broadcast without it is treated as a
                        // department choice.
                        int typeNum = intent.getIntExtra("TypeNum", 1);

                        // Any other TypeNum, or a Vm extra of another type, leaves the department
                        // as it was, but the list still reloads below.
                        if (typeNum == 1 && vmObj != null)
                        {
                            if (vmObj instanceof SyDictVm)
                            {
                                SyDictVm vm = (SyDictVm) intent.getExtras().get("Vm");

                                if (vm != null)
                                {
                                    // A new department object, so the cached department list
                                    // entry that Vm may be is left as it is.
                                    Vm = new GetPermissionDepartmentListVm();
                                    // The key goes to C, the id to I, which getPageData sends as
                                    // depId, and the value to N, which is also the header label.
                                    Vm.setC(vm.getKey());
                                    Vm.setI(vm.getId());
                                    Vm.setN(vm.getValue());
                                    tv_bumen.setText(vm.getValue());
                                }
                            }
                        }

                        mPtrlContent.loadInitialPage(true);

                    }
                }
            };
        }
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_BmTj_Select, BrokerBroadcast.ACTION_JY_SEARCH, BrokerBroadcast.ACTION_JY_SEARCH1, BrokerBroadcast.BUNDLE_DINDANSEACH}, mReceiver);
    }

    private void unregistBroadcast()
    {
        if (mReceiver != null)
        {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Clearing the field lets registBroadcast create and register a fresh receiver later.
            mReceiver = null;
        }

    }


    /**
     * Fetches the departments the broker may view, caches them in BrokerConfig, then picks the
     * current department from that cache.
     */
    private void GetPermissionDepartmentList()
    {
        ApiInputParams input = new ApiInputParams();
        mLastCb = new ApiResponseBase()
        {
            @Override
            public void onResponse(boolean requestOk, ApiBaseReturn ret)
            {

                if (ret != null && ret.getStatusCode() == 1)
                {
                    GetPermissionDepartmentListVm[] accountBrokerlist = ret.fromExtend(GetPermissionDepartmentListVm[].class);


                    if (accountBrokerlist != null && accountBrokerlist.length > 0)
                    {
                        // The returned array is copied into a list because setBmTjList takes a
                        // List.
                        List<GetPermissionDepartmentListVm> arrayList = new ArrayList<>();
                        for (int i = 0; i < accountBrokerlist.length; i++)
                        {

                            arrayList.add(accountBrokerlist[i]);

                        }

                        GetPermissionDepartmentList gx = new GetPermissionDepartmentList();
                        gx.setBmTjList(arrayList);

                        // A non-empty ZbList already in the cache is carried over into the new
                        // object, so replacing the cache keeps it while the department list is
                        // replaced by the fresh one.
                        if (BrokerConfig.getInstance().getBmTjList() != null)
                        {
                            if (BrokerConfig.getInstance().getBmTjList().getZbList() != null && BrokerConfig.getInstance().getBmTjList().getZbList().size() > 0)
                            {
                                gx.setZbList(BrokerConfig.getInstance().getBmTjList().getZbList());
                            }
                        }

                        BrokerConfig.getInstance().setBmTjList(gx);
                        // Saving persists the new cache, so a later GetPDepartmentList can pick
                        // from it even when the fetch returns nothing.
                        BrokerConfig.getInstance().BmTjsave();
                    }


                    // With nothing ever cached there is no department to take.
                    GetPDepartmentList();


                }
            }
        };
        mLastCb.setToast(false);
        OpenApi.GetPermissionDepartmentList(input, true, mLastCb);
    }

    // 取第一个 P 不为空的部门作为当前部门
    private void GetPDepartmentList()
    {
        // With no cached list there is nothing to pick, and Vm keeps its value.
        if (BrokerConfig.getInstance().getBmTjList() == null)
        {
            return;
        }
        for (int i = 0; i < BrokerConfig.getInstance().getBmTjList().getBmTjList().size(); i++)
        {
            if (!StringUtils.isEmpty(BrokerConfig.getInstance().getBmTjList().getBmTjList().get(i).getP()))
            {
                Vm = BrokerConfig.getInstance().getBmTjList().getBmTjList().get(i);
                // Only the first match is used; if none has a non-empty P, Vm stays unchanged. The
                // header shows it and the list loads again for it.
                tv_bumen.setText(Vm.getN());
                mPtrlContent.loadInitialPage(true);
                return;
            }
        }
    }


}
