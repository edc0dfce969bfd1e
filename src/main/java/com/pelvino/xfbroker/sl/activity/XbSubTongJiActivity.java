/*
 * Shows statistics for one chosen project on a pull-to-refresh page: new-lead counts, deal counts,
 * three top-three rankings and two 30-day bar charts. No request is made until a broadcast
 * delivers a project; its receiver stores projectId and calls loadInitialPage(true), whose page
 * callback reaches getData. getData1 loads the first section, and only when it succeeds does it
 * start the six other section requests, each writing to its own fields and views. Ranking and
 * chart buttons change the filter fields (dateTypeN, propertyTypeN, Type1, Type2) and reload every
 * section. The day/week/month buttons of the first two sections only re-render data already
 * fetched.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAppointmentRankingVm;
import com.pelvino.api.bean.SyDealIncrementVm;
import com.pelvino.api.bean.SyPrDataIncrementVm;
import com.pelvino.api.bean.SyUserInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.broadcast.BrokerBroadcast;
import com.pelvino.xfbroker.sl.view.MyMarkerView;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.PtrScrollContent;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 项目统计
 */
public class XbSubTongJiActivity extends BaseBackActivity implements View.OnClickListener{
    /**
     * 打开统计页面
     * @param context 上下文
     */
    public static void show(Context context) {
        // Starts the activity with a plain explicit intent and no extras, so the page stays empty
        // until a project arrives through the broadcast receiver.
        context.startActivity(new Intent(context, XbSubTongJiActivity.class));
    }

    /**
     * Pull-to-refresh container; its getPage callback is the one path into getData, and every
     * completed or skipped load ends with its showContent.
     */
    private PtrScrollContent mPtrScroll;
    /**
     * Root view of the xb_sub_tongji layout; initView finds every widget through it, so
     * getContentView must have run before initView.
     */
    private View mView;
    private ApiResponseBase mType;

    //来电来访来店
    private TextView tvProject, tv_laidianNum, tv_qiugouNum, tv_ldqgTuNum, tv_daofangNum, tv_genjinNum;
    /**
     * Period choice for the first section, read by setLaiDianNum to pick the day, week or month
     * fields of dataIncrementVm.
     */
    private RadioButton rb_broker_day, rb_broker_week, rb_broker_moonth;
    /**
     * Handler of the in-flight increment request, kept so the next load can cancel it;
     * responseBase2 to responseBase7 play the same role for their own sections.
     */
    private ApiResponseBase responseBase1;
    /**
     * Last successful increment result; it is null before the first success and after a failed
     * response, and setLaiDianNum does nothing while it is null.
     */
    private SyPrDataIncrementVm dataIncrementVm;
    //成交数
    private TextView tv_cjNum1, tv_cjNum2, tv_cjNum3, tv_cjNum4, tv_cjNum5, tv_cjNum6, tv_cjNum7;
    private ApiResponseBase responseBase2;
    private RadioButton rb_broker_day1, rb_broker_week1, rb_broker_moonth1;
    /**
     * Last successful deal result, holding all three periods at once; null after a failed
     * response, which makes setChengJiaoNum return early.
     */
    private SyDealIncrementVm dealIncrementVm;
    //成交人次前三名
    private TextView tv_First, tv_Second, tv_Third;
    private RadioButton rb_broker_day2, rb_broker_week2, rb_broker_moonth2,btn_Esf;
    private RadioButton btn_zffy,btn_follow,btn_shikan;
    private ApiResponseBase responseBase3;
    /**
     * Latest parsed array for the first ranking, replaced on every response.
     */
    private SyAppointmentRankingVm[] rankingVms;
    /**
     * Query filters for the first ranking; the defaults 1 and 1 match rb_broker_day2 and btn_Esf,
     * which initView checks, and setRenChouPM rewrites one of them per change.
     */
    private int dateType1 = 1,propertyType1 = 1;
    //信息量前三名
    private TextView tv_First1, tv_Second1, tv_Third1;
    private RadioButton rb_broker_day3, rb_broker_week3, rb_broker_moonth3,btn_Esf1;
    private RadioButton btn_zffy1,btn_follow1,btn_shikan1;
    private ApiResponseBase responseBase4;
    private SyAppointmentRankingVm[] rankingVms1;
    /**
     * Filters for the second ranking, kept by setRenChouPM1 in the same way.
     */
    private int dateType2 = 1,propertyType2 = 1;
    //订单金额前三名
    private TextView tv_First2, tv_Second2, tv_Third2;
    private RadioButton rb_broker_day4, rb_broker_week4, rb_broker_moonth4,btn_Esf2;
    private RadioButton btn_zffy2,btn_follow2,btn_shikan2;
    private ApiResponseBase responseBase5;
    private SyAppointmentRankingVm[] rankingVms2;
    /**
     * Filters for the third ranking, kept by setRenChouPM2 in the same way.
     */
    private int dateType3 = 1,propertyType3 = 1;
    //来电信息量
    private RadioButton btn_laidian,btn_laifang;
    private ApiResponseBase responseBase6;
    private TextView tv_follow_totalcount;
    private TextView tv_Recent30daysFollow;
    private BarChart chartfollow;
    /**
     * X labels for chartfollow, rebuilt as a new list on each non-empty getData6 response.
     */
    private ArrayList<String> chartfollowX;
    /**
     * Bar entries for chartfollow, rebuilt alongside chartfollowX so the indexes of the two lists
     * match.
     */
    private ArrayList<BarEntry> chartfollowY;
    private SyAppointmentRankingVm[] rankingVms3;
    /**
     * Query type for chartfollow: 1 while btn_laidian is checked, 2 while btn_laifang is. The
     * default matches btn_laidian, which initView checks before attaching its listener.
     */
    private int Type1 = 1;
    //成交量
    private RadioButton btn_zhuzhai, btn_chewei, btn_shangpu, btn_bieshu, btn_renchou, btn_dinggou, btn_qianyue;
    private ApiResponseBase responseBase7;
    private BarChart chartfollow1;
    private TextView tv_Recent30daysFollow1;
    /**
     * Labels and entries for chartfollow1, rebuilt by getData7 the same way as the chartfollow
     * lists.
     */
    private ArrayList<String> chartfollowX1;
    private ArrayList<BarEntry> chartfollowY1;
    private SyAppointmentRankingVm[] rankingVms4;
    /**
     * Query type for chartfollow1, computed by chengjiao30 from one property button and one stage
     * button. The default 3 is its value for btn_zhuzhai with btn_renchou, the pair initView
     * checks.
     */
    private int Type2 = 3;

    private SyUserInfo Vm;
    /**
     * Time of page setup; both 30-day labels are computed from it once and are not updated on
     * later reloads.
     */
    private Date curDate;
    /**
     * One marker view shared by both charts; each chart response gives it that chart's x labels
     * before attaching it.
     */
    private MyMarkerView mv;
    //广播
    private BroadcastReceiver mReceiver;
    /**
     * Id of the selected project, set only by the broadcast receiver; while it is null or empty,
     * getData issues no request.
     */
    private String projectId = null;
    /**
     * The receiver is registered here and removed in onDestroy, so it is active for the activity's
     * whole lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregistBroadcast();
    }

    @Override
    protected int getTitleResId() {
        return R.string.sub_tongji;
    }

    /**
     * The anonymous PtrScrollContent forwards each page request to getData. The same view is
     * stored in mView for initView and returned as the screen content.
     */
    @Override
    protected View getContentView() {
        //滑动
        mPtrScroll = new PtrScrollContent(this, R.layout.xb_sub_tongji) {
            @Override
            protected void getPage(int pageIndex, boolean refresh) {
                getData(pageIndex, refresh);
            }
        };
        mView = mPtrScroll.getView();

        return mPtrScroll.getView();
    }

    /**
     * Binds each section's widgets, attaches listeners and then checks default buttons. The order
     * matters: setChecked after a listener is attached fires that listener, while setChecked
     * before attaching does not.
     */
    @Override
    protected void initView() {
        //右侧按钮
        ((TextView) mBtnRight).setText("部门统计");
        ((TextView) mBtnRight).setTextSize(16);
        ((TextView) mBtnRight).setVisibility(View.VISIBLE);
        // The yyyy-MM-dd pattern is used for both ends of the 30-day labels.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        curDate = new Date(System.currentTimeMillis());

        String time = formatter.format(curDate);
        // Subtracts 30 days: 60L*60*24*1*1000*30 = 2,592,000,000 ms. This works only because the
        // first factor is a long; in int arithmetic it would pass Integer.MAX_VALUE
        // (2,147,483,647) and wrap.
        String last = formatter.format(new Date(curDate.getTime() - 60L * 60 * 24 * 1 * 1000 * 30));

        mv = new MyMarkerView(this, R.layout.custom_marker_view);

        //来电信息量
        tvProject = (TextView) mView.findViewById(R.id.tvProject);
        tvProject.setOnClickListener(this);
        tv_laidianNum = (TextView) mView.findViewById(R.id.tv_laidianNum);
        tv_qiugouNum = (TextView) mView.findViewById(R.id.tv_qiugouNum);
        tv_ldqgTuNum = (TextView) mView.findViewById(R.id.tv_ldqgTuNum);
        tv_daofangNum = (TextView) mView.findViewById(R.id.tv_daofangNum);
        tv_genjinNum = (TextView) mView.findViewById(R.id.tv_genjinNum);
        rb_broker_day = (RadioButton) mView.findViewById(R.id.rb_broker_day);
        rb_broker_week = (RadioButton) mView.findViewById(R.id.rb_broker_week);
        rb_broker_moonth = (RadioButton) mView.findViewById(R.id.rb_broker_moonth);
        // These buttons only re-render dataIncrementVm, which already carries all three periods,
        // so switching sends no request. The listener ignores isChecked, so it also runs for the
        // button losing its check; rendering twice gives the same text.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLaiDianNum();
            }
        };
        rb_broker_day.setOnCheckedChangeListener(checkedChangeListener);
        rb_broker_week.setOnCheckedChangeListener(checkedChangeListener);
        rb_broker_moonth.setOnCheckedChangeListener(checkedChangeListener);
        // Checked after the listener is attached, so setLaiDianNum runs once here and returns at
        // once because no data is loaded yet.
        rb_broker_day.setChecked(true);
        //成交数
        tv_cjNum1 = (TextView) mView.findViewById(R.id.tv_cjNum1);
        tv_cjNum2 = (TextView) mView.findViewById(R.id.tv_cjNum2);
        tv_cjNum3 = (TextView) mView.findViewById(R.id.tv_cjNum3);
        tv_cjNum4 = (TextView) mView.findViewById(R.id.tv_cjNum4);
        tv_cjNum5 = (TextView) mView.findViewById(R.id.tv_cjNum5);
        tv_cjNum6 = (TextView) mView.findViewById(R.id.tv_cjNum6);
        tv_cjNum7 = (TextView) mView.findViewById(R.id.tv_cjNum7);
        rb_broker_day1 = (RadioButton) mView.findViewById(R.id.rb_broker_day1);
        rb_broker_week1 = (RadioButton) mView.findViewById(R.id.rb_broker_week1);
        rb_broker_moonth1 = (RadioButton) mView.findViewById(R.id.rb_broker_moonth1);
        // Same idea for the deal section: switching periods only re-renders dealIncrementVm
        // through setChengJiaoNum.
        CompoundButton.OnCheckedChangeListener checkedChangeListener1 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChengJiaoNum();
            }
        };
        rb_broker_day1.setOnCheckedChangeListener(checkedChangeListener1);
        rb_broker_week1.setOnCheckedChangeListener(checkedChangeListener1);
        rb_broker_moonth1.setOnCheckedChangeListener(checkedChangeListener1);
        rb_broker_day1.setChecked(true);
        //成交量前三名
        tv_First = (TextView) mView.findViewById(R.id.tv_First);
        tv_Second = (TextView) mView.findViewById(R.id.tv_Second);
        tv_Third = (TextView) mView.findViewById(R.id.tv_Third);
        rb_broker_day2 = (RadioButton) mView.findViewById(R.id.rb_broker_day2);
        rb_broker_week2 = (RadioButton) mView.findViewById(R.id.rb_broker_week2);
        rb_broker_moonth2 = (RadioButton) mView.findViewById(R.id.rb_broker_moonth2);
        btn_Esf = (RadioButton) mView.findViewById(R.id.btn_Esf);
        btn_zffy = (RadioButton) mView.findViewById(R.id.btn_zffy);
        btn_follow = (RadioButton) mView.findViewById(R.id.btn_follow);
        btn_shikan = (RadioButton) mView.findViewById(R.id.btn_shikan);
        // Any of the seven buttons runs setRenChouPM, which updates one filter and reloads the
        // whole page, not only this ranking.
        CompoundButton.OnCheckedChangeListener checkedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRenChouPM();
            }
        };
        rb_broker_day2.setOnCheckedChangeListener(checkedChangeListener2);
        rb_broker_week2.setOnCheckedChangeListener(checkedChangeListener2);
        rb_broker_moonth2.setOnCheckedChangeListener(checkedChangeListener2);
        btn_Esf.setOnCheckedChangeListener(checkedChangeListener2);
        btn_zffy.setOnCheckedChangeListener(checkedChangeListener2);
        btn_follow.setOnCheckedChangeListener(checkedChangeListener2);
        btn_shikan.setOnCheckedChangeListener(checkedChangeListener2);
        // Both calls fire the listener, which was attached just above, so each sets a filter and
        // calls loadInitialPage(true); while projectId is null, getData makes no request.
        rb_broker_day2.setChecked(true);
        btn_Esf.setChecked(true);
        //信息量前三名
        tv_First1 = (TextView) mView.findViewById(R.id.tv_First1);
        tv_Second1 = (TextView) mView.findViewById(R.id.tv_Second1);
        tv_Third1 = (TextView) mView.findViewById(R.id.tv_Third1);
        rb_broker_day3 = (RadioButton) mView.findViewById(R.id.rb_broker_day3);
        rb_broker_week3 = (RadioButton) mView.findViewById(R.id.rb_broker_week3);
        rb_broker_moonth3 = (RadioButton) mView.findViewById(R.id.rb_broker_moonth3);
        btn_Esf1 = (RadioButton) mView.findViewById(R.id.btn_Esf1);
        btn_zffy1 = (RadioButton) mView.findViewById(R.id.btn_zffy1);
        btn_follow1 = (RadioButton) mView.findViewById(R.id.btn_follow1);
        btn_shikan1 = (RadioButton) mView.findViewById(R.id.btn_shikan1);
        CompoundButton.OnCheckedChangeListener checkedChangeListener3 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRenChouPM1();
            }
        };
        rb_broker_day3.setOnCheckedChangeListener(checkedChangeListener3);
        rb_broker_week3.setOnCheckedChangeListener(checkedChangeListener3);
        rb_broker_moonth3.setOnCheckedChangeListener(checkedChangeListener3);
        btn_Esf1.setOnCheckedChangeListener(checkedChangeListener3);
        btn_zffy1.setOnCheckedChangeListener(checkedChangeListener3);
        btn_follow1.setOnCheckedChangeListener(checkedChangeListener3);
        btn_shikan1.setOnCheckedChangeListener(checkedChangeListener3);
        rb_broker_day3.setChecked(true);
        btn_Esf1.setChecked(true);
        // Widgets for the third ranking; same pattern, feeding dateType3 and propertyType3 through
        // setRenChouPM2.
        tv_First2 = (TextView) mView.findViewById(R.id.tv_First2);
        tv_Second2 = (TextView) mView.findViewById(R.id.tv_Second2);
        tv_Third2 = (TextView) mView.findViewById(R.id.tv_Third2);
        rb_broker_day4 = (RadioButton) mView.findViewById(R.id.rb_broker_day4);
        rb_broker_week4 = (RadioButton) mView.findViewById(R.id.rb_broker_week4);
        rb_broker_moonth4 = (RadioButton) mView.findViewById(R.id.rb_broker_moonth4);
        btn_Esf2 = (RadioButton) mView.findViewById(R.id.btn_Esf2);
        btn_zffy2 = (RadioButton) mView.findViewById(R.id.btn_zffy2);
        btn_follow2 = (RadioButton) mView.findViewById(R.id.btn_follow2);
        btn_shikan2 = (RadioButton) mView.findViewById(R.id.btn_shikan2);
        CompoundButton.OnCheckedChangeListener checkedChangeListener4 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRenChouPM2();
            }
        };
        rb_broker_day4.setOnCheckedChangeListener(checkedChangeListener4);
        rb_broker_week4.setOnCheckedChangeListener(checkedChangeListener4);
        rb_broker_moonth4.setOnCheckedChangeListener(checkedChangeListener4);
        btn_Esf2.setOnCheckedChangeListener(checkedChangeListener4);
        btn_zffy2.setOnCheckedChangeListener(checkedChangeListener4);
        btn_follow2.setOnCheckedChangeListener(checkedChangeListener4);
        btn_shikan2.setOnCheckedChangeListener(checkedChangeListener4);
        rb_broker_day4.setChecked(true);
        btn_Esf2.setChecked(true);
        //来电所有-图表

        tv_Recent30daysFollow = (TextView) mView.findViewById(R.id.tv_Recent30daysFollow);
        tv_follow_totalcount = (TextView) mView.findViewById(R.id.tv_follow_totalcount);
        btn_laidian = (RadioButton) mView.findViewById(R.id.btn_laidian);
        btn_laifang = (RadioButton) mView.findViewById(R.id.btn_laifang);
        // Checked before its listener is attached, so no reload fires here.
        btn_laidian.setChecked(true);
        // Reloads the whole page with Type1 set to 1 or 2 from the checked button; if neither
        // button is checked, nothing happens.
        CompoundButton.OnCheckedChangeListener checkedChangeListener5 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (btn_laidian.isChecked()) {
                    Type1 = 1;
                    mPtrScroll.loadInitialPage(true);
                }else if (btn_laifang.isChecked()){
                    Type1 = 2;
                    mPtrScroll.loadInitialPage(true);
                }
            }
        };
        btn_laidian.setOnCheckedChangeListener(checkedChangeListener5);
        btn_laifang.setOnCheckedChangeListener(checkedChangeListener5);
        // The label runs from 30 days before setup to the setup date, joined by 至, and stays fixed
        // while the activity lives.
        tv_Recent30daysFollow.setText(last + "至" + time);

        //来电、来访图表
        chartfollow = (BarChart) mView.findViewById(R.id.barchartfollow);
        // Set up for touch, drag and pinch zoom, with values hidden above the bars, no legend and
        // x labels at the bottom; getData6 supplies the data later.
        chartfollow.setDescription("");// 数据描述
        chartfollow.setNoDataTextDescription("");
        chartfollow.setTouchEnabled(true); // 可操作触摸
        chartfollow.setDragEnabled(true); // 拖动
        chartfollow.setScaleEnabled(true); // 伸缩
        chartfollow.setDrawYValues(false);
        chartfollow.setDrawGridBackground(false); // 表格颜色
        chartfollow.setDrawLegend(false);// 不显示图例
        chartfollow.setPinchZoom(true);// 双指缩放
        chartfollow.animateY(1000); //动画
        chartfollow.setBackgroundColor(Color.WHITE);
        chartfollow.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        chartfollow.getYLabels().setLabelCount(6);
        // Y axis labels use one decimal place, so a count of 12 reads 12.0.
        chartfollow.getYLabels().setFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.1f", value);
            }
        });
        chartfollow.setOnClickListener(this);
        // Cleared so the chart starts with no data and shows the no-data text until the first
        // non-empty getData6 response.
        chartfollow.clear();
        chartfollow.notifyDataSetChanged();
        chartfollow.setNoDataText("没有来电、来访数据，请选择楼盘");
        chartfollow.invalidate();

        //最近30天成交（统计时间）
        tv_Recent30daysFollow1 = (TextView) mView.findViewById(R.id.tv_Recent30daysFollow1);
        btn_zhuzhai = (RadioButton) mView.findViewById(R.id.btn_zhuzhai);
        btn_chewei = (RadioButton) mView.findViewById(R.id.btn_chewei);
        btn_shangpu = (RadioButton) mView.findViewById(R.id.btn_shangpu);
        btn_bieshu = (RadioButton) mView.findViewById(R.id.btn_bieshu);
        btn_renchou = (RadioButton) mView.findViewById(R.id.btn_renchou);
        btn_dinggou = (RadioButton) mView.findViewById(R.id.btn_dinggou);
        btn_qianyue = (RadioButton) mView.findViewById(R.id.btn_qianyue);
        // Checked before the listener below is attached, so initView triggers no chengjiao30 call
        // and Type2 keeps its matching default.
        btn_zhuzhai.setChecked(true);
        btn_renchou.setChecked(true);
        // Any of the seven buttons recomputes Type2 in chengjiao30 and reloads the whole page.
        CompoundButton.OnCheckedChangeListener checkedChangeListener6 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chengjiao30();
            }
        };
        btn_zhuzhai.setOnCheckedChangeListener(checkedChangeListener6);
        btn_chewei.setOnCheckedChangeListener(checkedChangeListener6);
        btn_shangpu.setOnCheckedChangeListener(checkedChangeListener6);
        btn_bieshu.setOnCheckedChangeListener(checkedChangeListener6);
        btn_renchou.setOnCheckedChangeListener(checkedChangeListener6);
        btn_dinggou.setOnCheckedChangeListener(checkedChangeListener6);
        btn_qianyue.setOnCheckedChangeListener(checkedChangeListener6);
        // Same fixed 30-day range as the first chart's label.
        tv_Recent30daysFollow1.setText(last + "至" + time);

        //最近30天成交(图表)
        chartfollow1 = (BarChart) mView.findViewById(R.id.barchartfollow1);
        // Configured the same way as chartfollow; getData7 fills it.
        chartfollow1.setDescription("");// 数据描述
        chartfollow1.setNoDataTextDescription("");
        chartfollow1.setTouchEnabled(true); // 可操作触摸
        chartfollow1.setDragEnabled(true); // 拖动
        chartfollow1.setScaleEnabled(true); // 伸缩
        chartfollow1.setDrawYValues(false);
        chartfollow1.setDrawGridBackground(false); // 表格颜色
        chartfollow1.setDrawLegend(false);// 不显示图例
        chartfollow1.setPinchZoom(true);// 双指缩放
        chartfollow1.animateY(1000); //动画
        chartfollow1.setBackgroundColor(Color.WHITE);
        chartfollow1.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        chartfollow1.getYLabels().setLabelCount(6);
        chartfollow1.getYLabels().setFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.1f", value);
            }
        });
        chartfollow1.setOnClickListener(this);
        chartfollow1.clear();
        chartfollow1.notifyDataSetChanged();
        chartfollow1.setNoDataText("没有成交量数据，请选择楼盘");
        chartfollow1.invalidate();
        // Shows the content right away, since there is nothing to load until a project is chosen.
        mPtrScroll.showContent();
    }

    /**
     * Requests are made only for a non-empty projectId; otherwise the load just ends with
     * showContent. pageIndex and refresh are passed along unchanged.
     */
    private void getData(int pageIndex, boolean refresh) {
        if (projectId!=null&&!projectId.equals("")){
            //获取项目数据
            getData1(pageIndex, refresh);
        }else {
            mPtrScroll.showContent();
        }
    }

    /**
     * Requests increment data for projectId and, only after that succeeds, starts the other six
     * section requests side by side. If this call fails, the other sections keep their previous
     * content. showContent is called as soon as the six requests are issued, not after they
     * answer.
     */
    private void getData1(final int pageIndex, final boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj", projectId);
        // Cancels the handler of any earlier request for this section before replacing it; every
        // getDataN does the same with its own field.
        if (responseBase1 != null) {
            responseBase1.cancel();
        }
        responseBase1 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // Reset before the status check, so a failed response leaves it null and the five
                // views keep their previous numbers.
                dataIncrementVm = null;
                // Status code 1 counts as success throughout this activity; any other code, or a
                // null result, counts as failure.
                if (abr != null && abr.getStatusCode() == 1) {
                    dataIncrementVm = abr.fromExtend(SyPrDataIncrementVm.class);
                    setLaiDianNum();
                    //成交数量
                    getData2(pageIndex, refresh);
                    //成交人次前三名
                    getData3(pageIndex, refresh);
                    //信息量前三名
                    getData4(pageIndex, refresh);
                    //订单金额前三名
                    getData5(pageIndex, refresh);
                    //信息量
                    getData6(pageIndex, refresh);
                    //成交量
                    getData7(pageIndex, refresh);
                    mPtrScroll.showContent();
                } else {
                    mPtrScroll.showContent();
                }
            }
        };
        responseBase1.setToast(false);
        OpenApi.GetProjectDataIncrement(inputParams, true, responseBase1);
    }

    /**
     * Fetches deal data for all periods in one request; setChengJiaoNum then picks the checked
     * period. On failure dealIncrementVm becomes null but the seven views keep their last text.
     */
    private void getData2(final int pageIndex, final boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj", projectId);
        if (responseBase2 != null) {
            responseBase2.cancel();
        }
        responseBase2 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                dealIncrementVm = null;
                if (abr != null && abr.getStatusCode() == 1) {
                    dealIncrementVm = abr.fromExtend(SyDealIncrementVm.class);
                    setChengJiaoNum();
                }
            }
        };
        responseBase2.setToast(false);
        OpenApi.GetDealIncrement(inputParams, true, responseBase2);
    }
    /**
     * Requests the first top-three ranking with the current dateType1 and propertyType1. The three
     * rank views are emptied before the status check, so a failed call leaves them blank.
     */
    private void getData3(final int pageIndex, final boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj",projectId);
        inputParams.put("dateType",dateType1);
        inputParams.put("propertyType", propertyType1);
        if(responseBase3!=null){
            responseBase3.cancel();
        }
        responseBase3 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                rankingVms = null;
                tv_First.setText("");
                tv_Second.setText("");
                tv_Third.setText("");
                if(abr!=null&&abr.getStatusCode()==1){
                    rankingVms = abr.fromExtend(SyAppointmentRankingVm[].class);
                    // The three rank views were cleared above, so a null or empty array leaves them
                    // empty. Entries with RNum outside 1–3 are ignored.
                    if(rankingVms!=null&&rankingVms.length>0){
                        for (SyAppointmentRankingVm rankingVm :rankingVms){
                            switch (rankingVm.getRNum()){
                                case 1:
                                    // Each line reads name, space, number; for example, a name A
                                    // with 12 gives "A 12". The joined string is never null, so
                                    // setChengJiao always writes it.
                                    setChengJiao(tv_First, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 2:
                                    setChengJiao(tv_Second, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 3:
                                    setChengJiao(tv_Third, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                            }
                        }
                    }
                }
            }
        };
        responseBase3.setToast(false);
        OpenApi.GetAppointmentRanking(inputParams,true, responseBase3);
    }

    /**
     * Same flow as getData3 for the second ranking, using dateType2 and propertyType2 and writing
     * to tv_First1 through tv_Third1; a failed call also blanks them.
     */
    private void getData4(final int pageIndex, final boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj",projectId);
        inputParams.put("dateType",dateType2);
        inputParams.put("propertyType", propertyType2);
        if(responseBase4!=null){
            responseBase4.cancel();
        }
        responseBase4 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                rankingVms1 = null;
                tv_First1.setText("");
                tv_Second1.setText("");
                tv_Third1.setText("");
                if(abr!=null&&abr.getStatusCode()==1){
                    rankingVms1 = abr.fromExtend(SyAppointmentRankingVm[].class);
                    if(rankingVms1!=null&&rankingVms1.length>0){
                        for (SyAppointmentRankingVm rankingVm :rankingVms1){
                            switch (rankingVm.getRNum()){
                                case 1:
                                    setChengJiao(tv_First1, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 2:
                                    setChengJiao(tv_Second1, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 3:
                                    setChengJiao(tv_Third1, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                            }
                        }
                    }
                }
            }
        };
        responseBase4.setToast(false);
        OpenApi.GetHouseOrderYJRanking(inputParams,true, responseBase4);
    }

    /**
     * Same flow for the third ranking with dateType3 and propertyType3, writing to tv_First2
     * through tv_Third2.
     */
    private void getData5(final int pageIndex, final boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj",projectId);
        inputParams.put("dateType",dateType3);
        inputParams.put("propertyType", propertyType3);
        if(responseBase5!=null){
            responseBase5.cancel();
        }
        responseBase5 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                rankingVms2 = null;
                tv_First2.setText("");
                tv_Second2.setText("");
                tv_Third2.setText("");
                if(abr!=null&&abr.getStatusCode()==1){
                    rankingVms2 = abr.fromExtend(SyAppointmentRankingVm[].class);
                    if(rankingVms2!=null&&rankingVms2.length>0){
                        for (SyAppointmentRankingVm rankingVm :rankingVms2){
                            switch (rankingVm.getRNum()){
                                case 1:
                                    setChengJiao(tv_First2, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 2:
                                    setChengJiao(tv_Second2, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                                case 3:
                                    setChengJiao(tv_Third2, rankingVm.getName()+" "+rankingVm.getNum());
                                    break;
                            }
                        }
                    }
                }
            }
        };
        responseBase5.setToast(false);
        OpenApi.GetHouseOrderYJRanking(inputParams,true, responseBase5);
    }


    /**
     * Loads the 30-day series for Type1 and rebuilds chartfollow and its total. Unlike the
     * rankings, nothing is cleared first: a failed or empty response leaves the previous chart and
     * total in place.
     */
    private void getData6(int pageIndex, boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj",projectId);
        inputParams.put("type",Type1);
        if(responseBase6!=null){
            responseBase6.cancel();
        }
        responseBase6 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                rankingVms3 = null;
                if(abr!=null&&abr.getStatusCode()==1){
                    rankingVms3 = abr.fromExtend(SyAppointmentRankingVm[].class);
                    if(rankingVms3!=null&&rankingVms3.length>0){
                        // Sorted in place by getDate, ascending, so each bar's index follows date
                        // order.
                        rankingVms3= selectSort(rankingVms3);
                        chartfollowX = new ArrayList<String>();
                        chartfollowY = new ArrayList<BarEntry>();
                        int count=0;
                        for (SyAppointmentRankingVm rankingVm : rankingVms3) {
                            chartfollowX.add(rankingVm.getTargetDate());
                            // The x index is the list size before adding, giving 0, 1, 2 and so
                            // on. Values 3, 0, 5 become entries (3,0), (0,1) and (5,2) under
                            // labels in the same order, and the total shown is 8.
                            chartfollowY.add(new BarEntry(rankingVm.getValue(), chartfollowY.size()));
                            count = count+rankingVm.getValue();
                        }
                        tv_follow_totalcount.setText(""+count);
                        // The shared marker gets this chart's labels before it is attached;
                        // getData7 does the same for chartfollow1.
                        mv.setxVals2(chartfollowX);
                        chartfollow.setMarkerView(mv);
                        BarDataSet barDataSet = new BarDataSet(chartfollowY, "来电");
                        barDataSet.setColor(getResources().getColor(R.color.Follow_chart_line_color));
                        // BarData pairs each x label with the entry of the same index, which holds
                        // because one loop filled both lists.
                        BarData barData = new BarData(chartfollowX, barDataSet);
                        barDataSet.setBarShadowColor(Color.WHITE);
                        chartfollow.setData(barData);
                        chartfollow.invalidate();
                    }
                }
            }
        };
        responseBase6.setToast(false);
        OpenApi.GetNearly30DaysStatistical(inputParams,true, responseBase6);
    }
    /**
     * Same chart flow as getData6, but for chartfollow1, queried with Type2 and without a total
     * count; an empty or failed response also leaves the old bars.
     */
    private void getData7(int pageIndex, boolean refresh) {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("pj",projectId);
        inputParams.put("type",Type2);
        if(responseBase7!=null){
            responseBase7.cancel();
        }
        responseBase7 = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                rankingVms4 = null;
                if(abr!=null&&abr.getStatusCode()==1){
                    rankingVms4 = abr.fromExtend(SyAppointmentRankingVm[].class);
                    if(rankingVms4!=null&&rankingVms4.length>0){
                        rankingVms4 = selectSort(rankingVms4);
                        chartfollowX1 = new ArrayList<String>();
                        chartfollowY1 = new ArrayList<BarEntry>();
                        for (SyAppointmentRankingVm rankingVm : rankingVms4) {
                            chartfollowX1.add(rankingVm.getTargetDate());
                            chartfollowY1.add(new BarEntry(rankingVm.getValue(), chartfollowY1.size()));
                        }
                        mv.setxVals2(chartfollowX1);
                        chartfollow1.setMarkerView(mv);
                        BarDataSet barDataSet = new BarDataSet(chartfollowY1, "住宅-认筹");
                        barDataSet.setColor(getResources().getColor(R.color.Follow_chart_line_color));
                        BarData barData = new BarData(chartfollowX1, barDataSet);
                        barDataSet.setBarShadowColor(Color.WHITE);
                        chartfollow1.setData(barData);
                        chartfollow1.invalidate();
                    }
                }
            }
        };
        responseBase7.setToast(false);
        OpenApi.GetNearly30DaysStatistical(inputParams,true, responseBase7);
    }
    /**按日期排序 */
    private SyAppointmentRankingVm[] selectSort(SyAppointmentRankingVm[] a){
        // Selection sort by getDate, ascending, done in place; the returned array is the argument
        // itself. Each pass picks the smallest remaining date with a strict comparison, so among
        // equal dates the earliest position is taken first. For example, dates 30, 10, 20 become
        // 10, 30, 20 after the first pass and 10, 20, 30 after the second. Empty or one-element
        // arrays skip the loop.
        for(int i=0;i<a.length-1;i++){
            int j=i+1;
            int min=i;
            for(;j<a.length;j++){
                if(a[j].getDate()<a[min].getDate()){
                    min=j;
                }
            }
            if(min!=i){
                SyAppointmentRankingVm temp=a[i];
                a[i]=a[min];
                a[min]=temp;
            }
        }
        return a;
    }
    /**
     * Only tvProject is handled; both charts also register this listener, but a click on them
     * matches no branch.
     */
    @Override
    public void onClick(View v) {
        //楼盘
        if (v == tvProject) {
            ProjectSearchActivity.search1(this,3,8);
        }
    }
    /**注册广播 */
    private void registBroadcast() {
        // Handles ACTION_LUNGANG_REFRESH: it reads the SyUserInfo extra, stores its id as
        // projectId, shows its name and starts a full reload. It expects the extra to be present;
        // without it Vm is null and reading its id throws.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_LUNGANG_REFRESH.equals(action)) {
                    Vm = (SyUserInfo) intent.getSerializableExtra("LunGangVm");
                    projectId = Vm.getId();
                    tvProject.setText(Vm.getName());
                    mPtrScroll.loadInitialPage(true);
                }
            }
        };
        // The receiver listens for this single action only.
        BrokerBroadcast.registBroadcastReceiver(new String[] {
                BrokerBroadcast.ACTION_LUNGANG_REFRESH
        }, mReceiver);
    }
    /**注销广播 */
    private void unregistBroadcast() {
        // The null check keeps a missing receiver from being passed to unregistration.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }
    /**右侧按钮点击 */
    @Override
    protected void onRightButtonClick() {
        //跳转到部门统计
        GB_TongJiActivity.show(this,1);
    }

    /**来访信息
     */
    private void setLaiDianNum() {
        // Fills the five views for the checked period, testing day, then week; month is the
        // fallback, also used when neither is checked. The follow-up count adds two string fields
        // parsed as ints, so 3 and 4 show as 7; a null or non-integer string there throws
        // NumberFormatException.
        if (dataIncrementVm == null) {
            return;
        }
        if (rb_broker_day.isChecked()) {
            setNum(tv_laidianNum, dataIncrementVm.getLdxzD());
            setNum(tv_qiugouNum, dataIncrementVm.getQgxzD());
            setNum(tv_ldqgTuNum, dataIncrementVm.getLdzqgD());
            setNum(tv_daofangNum, dataIncrementVm.getDfxzD());
            int gjD = Integer.valueOf(dataIncrementVm.getLdgjD()) + Integer.valueOf(dataIncrementVm.getQggjD());
            setNum(tv_genjinNum, "" + gjD);
        } else if (rb_broker_week.isChecked()) {
            setNum(tv_laidianNum, dataIncrementVm.getLdxzW());
            setNum(tv_qiugouNum, dataIncrementVm.getQgxzW());
            setNum(tv_ldqgTuNum, dataIncrementVm.getLdzqgW());
            setNum(tv_daofangNum, dataIncrementVm.getDfxzW());
            int gjW = Integer.valueOf(dataIncrementVm.getLdgjW()) + Integer.valueOf(dataIncrementVm.getQggjW());
            setNum(tv_genjinNum, "" + gjW);
        } else {
            setNum(tv_laidianNum, dataIncrementVm.getLdxzM());
            setNum(tv_qiugouNum, dataIncrementVm.getQgxzM());
            setNum(tv_ldqgTuNum, dataIncrementVm.getLdzqgM());
            setNum(tv_daofangNum, dataIncrementVm.getDfxzM());
            int gjM = Integer.valueOf(dataIncrementVm.getLdgjM()) + Integer.valueOf(dataIncrementVm.getQggjM());
            setNum(tv_genjinNum, "" + gjM);
        }
    }

    //赋值-来访信息
    private void setNum(TextView tv, String num) {
        // A null value leaves the view untouched. The string "0" removes the compound drawables;
        // any other text, including "00" or a negative number, puts the shangsheng icon on the
        // right. The test compares text, not numeric value.
        if (num == null) {
            return;
        }
        if (num.equals("0")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.shangsheng), null);
        }
        tv.setText(num);
    }

    //成交信息
    private void setChengJiaoNum() {
        // Same period choice as setLaiDianNum, over seven deal fields with month as the fallback;
        // values are shown as text without icons.
        if (dealIncrementVm == null) {
            return;
        }
        if (rb_broker_day1.isChecked()) {
            setChengJiao(tv_cjNum1, dealIncrementVm.getRcD());
            setChengJiao(tv_cjNum2, dealIncrementVm.getRgD());
            setChengJiao(tv_cjNum3, dealIncrementVm.getRgjeD());
            setChengJiao(tv_cjNum4, dealIncrementVm.getRgmjD());
            setChengJiao(tv_cjNum5, dealIncrementVm.getQyD());
            setChengJiao(tv_cjNum6, dealIncrementVm.getQyjeD());
            setChengJiao(tv_cjNum7, dealIncrementVm.getQymjD());
        } else if (rb_broker_week1.isChecked()) {
            setChengJiao(tv_cjNum1, dealIncrementVm.getRcW());
            setChengJiao(tv_cjNum2, dealIncrementVm.getRgW());
            setChengJiao(tv_cjNum3, dealIncrementVm.getRgjeW());
            setChengJiao(tv_cjNum4, dealIncrementVm.getRgmjW());
            setChengJiao(tv_cjNum5, dealIncrementVm.getQyW());
            setChengJiao(tv_cjNum6, dealIncrementVm.getQyjeW());
            setChengJiao(tv_cjNum7, dealIncrementVm.getQymjW());
        } else {
            setChengJiao(tv_cjNum1, dealIncrementVm.getRcM());
            setChengJiao(tv_cjNum2, dealIncrementVm.getRgM());
            setChengJiao(tv_cjNum3, dealIncrementVm.getRgjeM());
            setChengJiao(tv_cjNum4, dealIncrementVm.getRgmjM());
            setChengJiao(tv_cjNum5, dealIncrementVm.getQyM());
            setChengJiao(tv_cjNum6, dealIncrementVm.getQyjeM());
            setChengJiao(tv_cjNum7, dealIncrementVm.getQymjM());
        }
    }
    //赋值-成交信息
    private void setChengJiao(TextView tv, String num) {
        // Null leaves the previous text in place; any other value is written as it is.
        if (num == null) {
            return;
        }
        tv.setText(num);
    }
    //赋值-成交
    private void setRenChouPM() {
        // Tests the buttons in a fixed order: day, week, month, then the four property buttons.
        // The first checked one decides the single field that changes, and then the whole page
        // reloads. The property values 1, 2, 7 and 103 are sent as they stand; if no button is
        // checked, nothing happens.
        if (rb_broker_day2.isChecked()) {
            dateType1=1;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_week2.isChecked()) {
            dateType1=2;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_moonth2.isChecked()) {
            dateType1=3;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_Esf.isChecked()) {
            propertyType1=1;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_zffy.isChecked()) {
            propertyType1=2;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_follow.isChecked()){
            propertyType1=7;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_shikan.isChecked()){
            propertyType1=103;
            mPtrScroll.loadInitialPage(true);
        }
    }
    //赋值-信息量
    private void setRenChouPM1() {
        // Same ordered test as setRenChouPM, updating dateType2 or propertyType2 for the second
        // ranking.
        if (rb_broker_day3.isChecked()) {
            dateType2=1;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_week3.isChecked()) {
            dateType2=2;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_moonth3.isChecked()) {
            dateType2=3;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_Esf1.isChecked()) {
            propertyType2=1;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_zffy1.isChecked()) {
            propertyType2=2;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_follow1.isChecked()){
            propertyType2=7;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_shikan1.isChecked()){
            propertyType2=103;
            mPtrScroll.loadInitialPage(true);
        }
    }
    //赋值-订单量
    private void setRenChouPM2() {
        // Same ordered test, updating dateType3 or propertyType3 for the third ranking.
        if (rb_broker_day4.isChecked()) {
            dateType3=1;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_week4.isChecked()) {
            dateType3=2;
            mPtrScroll.loadInitialPage(true);
        } else if (rb_broker_moonth4.isChecked()) {
            dateType3=3;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_Esf2.isChecked()) {
            propertyType3=1;
            mPtrScroll.loadInitialPage(true);
        } else if (btn_zffy2.isChecked()) {
            propertyType3=2;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_follow2.isChecked()){
            propertyType3=7;
            mPtrScroll.loadInitialPage(true);
        }else if(btn_shikan2.isChecked()){
            propertyType3=103;
            mPtrScroll.loadInitialPage(true);
        }
    }
    //赋值-成交量底下类型
    private void chengjiao30() {
        // Type2 comes from a grid: the property button gives 3, 4, 5 or 6, and the stage adds 0, 4
        // or 8 for renchou, dinggou and qianyue. For example, btn_shangpu with btn_dinggou gives 5
        // + 4 = 9. If no property or no stage button is checked, Type2 keeps its old value, yet
        // the page still reloads.
        if (btn_zhuzhai.isChecked()) {
            if (btn_renchou.isChecked()) {
                Type2 = 3;
            } else if (btn_dinggou.isChecked()) {
                Type2 = 7;
            } else if (btn_qianyue.isChecked()) {
                Type2 = 11;
            }
        } else if (btn_chewei.isChecked()) {
            if (btn_renchou.isChecked()) {
                Type2 = 4;
            } else if (btn_dinggou.isChecked()) {
                Type2 = 8;
            } else if (btn_qianyue.isChecked()) {
                Type2 = 12;
            }
        } else if (btn_shangpu.isChecked()) {
            if (btn_renchou.isChecked()) {
                Type2 = 5;
            } else if (btn_dinggou.isChecked()) {
                Type2 = 9;
            } else if (btn_qianyue.isChecked()) {
                Type2 = 13;
            }
        } else if (btn_bieshu.isChecked()) {
            if (btn_renchou.isChecked()) {
                Type2 = 6;
            } else if (btn_dinggou.isChecked()) {
                Type2 = 10;
            } else if (btn_qianyue.isChecked()) {
                Type2 = 14;
            }
        }
        mPtrScroll.loadInitialPage(true);
    }
}
