/*
 * Shows a paged list of demand records, with filter panels above the list. getContentView builds
 * the column and the list, and initView wires the header toggles and panel buttons to onClick.
 * Each filter action writes one of the shared filter fields and calls loadInitialPage, which comes
 * back through getPage into getPageData. getPageData sends every current filter with the page
 * index, then fills the adapter and the total-count row from the reply. The popup builders all
 * share mPopupWindow, and the static Id set by show(Context, String) adds a CId parameter to every
 * request.
 */
package com.pelvino.xfbroker.sl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.pelvino.api.bean.QGListContentVm;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyQiuGouList;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.sl.adapter.QiuGouListAdapter;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.xbui.util.UtilChen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Header toggles and panel buttons are handled in this class's onClick. Anonymous listeners handle
 * the list rows, the popups and the launch of the external search screen.
 */
public class SubQiuGouActivity extends BaseBackActivity implements View.OnClickListener {

    private ImageButton btnRight;

    /**
     * header is the filter bar and headerSum is the total-count row. searchHeader, nameSearch and
     * TimeSelect are the three panels; they start hidden and onClick toggles them.
     */
    private View header,headerSum,searchHeader,shaixuan,nameSearch,TimeSelect;

    private View headerFilter;

    private CheckBox btnShaiXuan;

    private CheckBox btnSort,btn_cTime;

    /**
     * Shared by showSearch, showSortSelector and showMoreSelect. Each builder replaces the field,
     * so any dismiss of the old popup must run before the next popup is built.
     */
    private PopupWindow mPopupWindow;

    private PtrlListContent mPtrlContent;

    /**
     * Starts as the first entry of SyConstDict.NewCustomerSort, so that row is highlighted the
     * first time the sort popup opens.
     */
    private SyDictVm mSort = SyConstDict.NewCustomerSort.get(0);

    private QiuGouListAdapter mAdapter;

    private ListView mListView;

    private CleanableEditText tv_search;
    private Button search_btn_ok,search_btn_cz,name_btn_ok,name_btn_cz,bt_ok,bt_cz;
    private CleanableEditText name_search;

    private TextView BstTime,SbtTime;

    /**
     * Shows the total count from the last reply that had rows, or 0 once the adapter is empty.
     */
    private TextView tvSum;


    /**
     * Filters sent with each page request: Na comes back from the search screen, C from the
     * project panel, slna from the name panel, and bst and sbt from the date panel or its pickers.
     * Te is not sent; only updateAllFilterBtn reads it, together with Na.
     */
    private String Na = "";
    private String  Te = "";
    private int My = 0;
    private int Cp = 1;
    private int Ps = 15;
    private String C = "";
    private String slna = "";//经纪人姓名搜索条件
    private String bst = "";
    private String sbt = "";
    private String FLAG = "add";

    /**
     * Holds the request still in flight; getPageData calls cancel on it before starting another.
     * It is set back to null only after a reply with success true.
     */
    private ApiResponseBase mLastApiResponseBase;

    /**
     * Static, so it outlives this activity. show(Context, String) sets it, show(Context) leaves
     * whatever was set last, and getPageData sends it as CId whenever it is not null.
     */
    private static String Id;


    public static void show(Context context){
        context.startActivity(new Intent(context, SubQiuGouActivity.class));
    }
    public static void show(Context context,String id){
        Id = id;
        context.startActivity(new Intent(context, SubQiuGouActivity.class));
    }
    /**
     * Tap counters for the three header toggles. Each toggle shows its panel when it is hidden and
     * hides it when it is shown, whoever hid it last.
     */
    private int XMNum = 1;
    private int JJRNum = 1;
    private int SJNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPtrlContent is used right after super.onCreate, so it must already exist at this point;
        // it is created in getContentView.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Reloads page 1 each time the screen becomes visible, for example on return from a detail
        // screen. The first argument is the result of the login and network check.
        mPtrlContent.loadInitialPage(BrokerApplication.checkLoginAndNetwork(false), false);
    }

    @Override
    protected View getContentView(){
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The column itself can take focus in touch mode, so focus can rest on it rather than on a
        // search field.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        shaixuan = getLayoutInflater().inflate(R.layout.custom_search_button, null);
        header = getLayoutInflater().inflate(R.layout.header_filter_keren, null);
        layout.addView(header,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        headerSum = getLayoutInflater().inflate(R.layout.header_sum, null);
        layout.addView(headerSum,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        searchHeader = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
        layout.addView(searchHeader,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        searchHeader.setVisibility(View.GONE);
        // Both search panels inflate the same layout and so share view ids. initView must look
        // their views up through searchHeader or nameSearch, not through the activity.
        nameSearch = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
        layout.addView(nameSearch,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        nameSearch.setVisibility(View.GONE);
        TimeSelect = getLayoutInflater().inflate(R.layout.filter_qiugoutime_search, null);
        layout.addView(TimeSelect,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TimeSelect.setVisibility(View.GONE);
        // Sends every page load the list asks for, the first page or a later one, to getPageData.
        mPtrlContent = new PtrlListContent(this){
            @Override
            protected void getPage(int pageIndex, boolean isRefresh){
                getPageData(pageIndex, isRefresh);
            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关信息!");
        mPtrlContent.setHintdrawtop(R.mipmap.empty_keyuan);
        // The list is added last with MATCH_PARENT height, so it fills whatever space the header,
        // the sum row and any open panels leave.
        layout.addView(mPtrlContent.getView(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return layout;
    }

    @Override
    protected void  initView(){

        TextView tv_bt = (TextView)mTitlebarHolder.findViewById(R.id.app_tv_bt);
        tv_bt.setText("下属求购");

        btnRight = (ImageButton)mTitlebarHolder.findViewById(R.id.btn_titlebar_right);
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddQiuGouDetailActivity.show(SubQiuGouActivity.this,0);
            }
        });
        // The adapter is built in "Sub" mode and only getPageData adds rows to it.
        mAdapter = new QiuGouListAdapter(this,"Sub");
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.divider));
        // Rows are separated by a 10 dp band in the given colour.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        mListView.setDividerHeight(LocalDisplay.dp2px(10));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id){
                // Anything that is not a QGListContentVm, including a null item, is ignored.
                Object obj = mListView.getItemAtPosition(position);

                if (obj != null && obj instanceof QGListContentVm) {
                    QGListContentVm qiuGouItem = (QGListContentVm)obj;
                    // This local Id hides the static filter Id, so the detail screen receives the
                    // tapped item's own id; pId is passed on as text.
                    String Id = qiuGouItem.getId();
                    String na = qiuGouItem.getNa();
                    String pId = qiuGouItem.getPId()+"";
                    QiuGouDetailActivity.show(SubQiuGouActivity.this,0,Id,na,pId);
                }
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };

        BrokerConfig brokerConfig = BrokerConfig.getInstance();
        if(brokerConfig != null && brokerConfig.getLastBroker() != null){
            brokerConfig.getLastBroker().isBussinessTongJi();
        }
        // Request code 1 ties this launch to the branch in onActivityResult that reads Na and Te.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubQiuGouActivity.this, SearchCustomerDemandActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // headerFilter is the anchor that the sort popup and the more popup drop down from.
        headerFilter =  header.findViewById(R.id.header_filter_keren);
        // btnShaiXuan toggles the project panel, btnSort the name panel and btn_cTime the date
        // panel; all three are handled in onClick.
        btnShaiXuan = (CheckBox)header.findViewById(R.id.btn_status);
        btnShaiXuan.setOnClickListener(this);

        btnSort = (CheckBox)header.findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);

        btn_cTime = (CheckBox)header.findViewById(R.id.btn_cTime);
        btn_cTime.setOnClickListener(this);

        tv_search = (CleanableEditText)searchHeader.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_search.setHint("请输入项目名称");

        search_btn_ok = (Button) searchHeader.findViewById(R.id.search_btn_ok);
        search_btn_ok.setOnClickListener(this);

        search_btn_cz = (Button) searchHeader.findViewById(R.id.search_btn_cz);
        search_btn_cz.setOnClickListener(this);

        name_search = (CleanableEditText)nameSearch.findViewById(R.id.tv_search);
        name_search.setOnClickListener(this);
        name_search.setHint("请输入姓名电话");

        name_btn_ok = (Button) nameSearch.findViewById(R.id.search_btn_ok);
        name_btn_ok.setOnClickListener(this);

        name_btn_cz = (Button) nameSearch.findViewById(R.id.search_btn_cz);
        name_btn_cz.setOnClickListener(this);


        // Tapping either date field opens the picker through getTime, with target 1 writing bst
        // and target 2 writing sbt.
        BstTime = (TextView)TimeSelect.findViewById(R.id.et_name);
        BstTime.setOnClickListener(this);
        SbtTime = (TextView) TimeSelect.findViewById(R.id.et_phone);
        SbtTime.setOnClickListener(this);
        bt_ok = (Button)TimeSelect.findViewById(R.id.btn_ok);
        bt_ok.setOnClickListener(this);
        bt_cz = (Button)TimeSelect.findViewById(R.id.btn_cz);
        bt_cz.setOnClickListener(this);

        tvSum = (TextView) headerSum.findViewById(R.id.tvSum);
    }

    /**
     * Sends one page request with every current filter and handles the reply. A reply with status
     * code 1 is parsed into SyQiuGouList; for page 1 the adapter is emptied first, so a new filter
     * replaces the list while later pages append. Rows are added only when the list is non-empty
     * and either the request is for page 1 or success is true.
     */
    protected void getPageData(final int pageIndex, boolean isRefresh) {
        Log.i("TAG","pageIndex"+pageIndex);
        ApiInputParams inputParams = new ApiInputParams();

        if(mLastApiResponseBase != null){
            mLastApiResponseBase.cancel();
        }
        mLastApiResponseBase = new ApiResponseBase(){

            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                SyQiuGouList qiuGouList = null;
                if (abr != null && abr.getStatusCode() == 1) {
                    qiuGouList = abr.fromExtend(SyQiuGouList.class);
                    // Only a parsed reply clears page 1, so a failed page-1 reply leaves the
                    // previous rows on screen.
                    if (pageIndex == 1) {
                        mAdapter.clearCustomerList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (qiuGouList != null) {
                    if (pageIndex == 1 || success) {
                        // Example: page 1 returns 15 rows with Ic of 42, so the adapter is
                        // cleared, 15 rows are added and the row reads 共42条记录. Page 2 then appends
                        // its rows without clearing.
                        if (qiuGouList != null && qiuGouList.getList() != null && qiuGouList.getList().size() > 0) {
                            tvSum.setText(Html.fromHtml("共<font color='#ff6666'>"+qiuGouList.getIc()+"</font>条记录"));
                            mAdapter.addCustomerList(qiuGouList.getList());
                            mAdapter.notifyDataSetChanged();
                            mPtrlContent.showContent();
                        }
                    }
                    if (success) {
                        // loadComplete receives the reply's current page and page count for
                        // further paging. The request is forgotten only after a successful reply,
                        // so after an unsuccessful one it can still be cancelled.
                        mPtrlContent.loadComplete(qiuGouList.getCp(), qiuGouList.getPc());
                        mLastApiResponseBase = null;
                    }
                } else if (success) {
                    // No parsed list but success is true, so the load is closed without paging
                    // data.
                    mPtrlContent.loadComplete();
                    mLastApiResponseBase = null;
                }

                // Checked after every reply, so an empty first page, or a failure with nothing
                // loaded before it, shows a count of 0 and the empty hint.
                if (mAdapter.getCount() == 0) {
                    tvSum.setText(Html.fromHtml("共<font color='#ff6666'>"+0+"</font>条记录"));
                    mPtrlContent.setHint("抱歉，没有找到相关客户信息!");
                }

            }
        };
        inputParams.put("Na", Na);
        // Cp carries the requested page index, not the Cp field. Every filter is sent even when it
        // is empty.
        inputParams.put("Cp", pageIndex);
        inputParams.put("Ps","");
        inputParams.put("xs", 0);
        inputParams.put("c", C);
        inputParams.put("slna", slna);
        inputParams.put("bst", bst);
        inputParams.put("sbt", sbt);
        // CId is added only when show(Context, String) has set Id.
        if(Id != null){
            inputParams.put("CId", Id);
        }
        OpenApi.GetNewHouseSalesDemandList(inputParams, isRefresh, mLastApiResponseBase);
    }

    /**
     * Popup form of the date panel. OK copies both fields into bst and sbt, closes the popup, and
     * reloads page 1 only when at least one date is set. Reset clears both fields and both filters
     * without reloading, and tapping the first field opens the UtilChen picker in year-month-day
     * form.
     */
    protected void showSearch() {
        View root = LayoutInflater.from(this).inflate(R.layout.filter_qiugoutime_search,null);
        // Tapping the area around the form closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        final TextView etName, etPhone;
        Button btnSearch,btn_cz;
        etName = (TextView)root.findViewById(R.id.et_name);

        etPhone = (TextView) root.findViewById(R.id.et_phone);

        btnSearch = (Button)root.findViewById(R.id.btn_ok);
        btn_cz = (Button)root.findViewById(R.id.btn_cz);
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnSearch) {
                    bst = etName.getText().toString();
                    sbt = etPhone.getText().toString();
                    // With both fields empty the popup just closes: the empty filters are stored
                    // but the list is not reloaded, so rows filtered by earlier dates stay until
                    // the next load.
                    if(etName.getText().toString().equals("")&&etPhone.getText().toString().equals("")){
                        mPopupWindow.dismiss();
                    }else {
                        mPopupWindow.dismiss();
                        mPtrlContent.loadInitialPage(true);
                    }
                    updateAllFilterBtn();
                }else if (v == btn_cz){
                    etName.setText("");
                    etPhone.setText("");
                    bst = etName.getText().toString();
                    sbt = etPhone.getText().toString();
                }else if (v == etName){
                    UtilChen.getAllTime(SubQiuGouActivity.this, etName, new boolean[]{true, true, true, false, false, false}, "yyyy-MM-dd");
                }
            }
        };


        etName.setOnClickListener(l);
        etPhone.setOnClickListener(l);
        btnSearch.setOnClickListener(l);
        btn_cz.setOnClickListener(l);

        // A focusable popup filling the screen. A background drawable is set so that, together
        // with setOutsideTouchable, a touch outside the popup closes it.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

        // Drops from the title bar, shifted up by one pixel.
        mPopupWindow.showAsDropDown(mTitlebarHolder, 0, -1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Lists every NewCustomerSort entry as a row; tapping a row makes it mSort, closes the popup
     * and reloads page 1. The current choice is shown in the highlight colour with its mark image
     * visible.
     */
    private void showSortSelector() {

        View root = LayoutInflater.from(this).inflate(R.layout.filter_temp,null);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout llItemHolder = (LinearLayout) root.findViewById(R.id.ll_filter_item_holder);
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj != null && obj instanceof SyDictVm) {
                    mSort = (SyDictVm) obj;
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);
        List<SyDictVm> sorts = new ArrayList<>();

        // Copies the constant list into a new list, so building the rows leaves the shared
        // constant untouched.
        sorts.addAll(SyConstDict.NewCustomerSort);
        for (int i = 0; i < sorts.size(); i++) {
            SyDictVm dictVm = sorts.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.panel_zhuchang_title_info,null);
            LinearLayout ll_title_ = (LinearLayout)view.findViewById(R.id.ll_title);
            TextView tv = (TextView)view.findViewById(R.id.text_title) ;
            ImageView im = (ImageView) view.findViewById(R.id.im_title);
            // The tag carries the entry so the shared listener knows which row was tapped; a tap
            // on a view without a SyDictVm tag does nothing.
            tv.setTag(dictVm);
            tv.setOnClickListener(l);
            tv.setText(dictVm.getValue());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (dictVm.equals(mSort)) {
                tv.setTextColor(getResources().getColor(R.color.app_blue));
                im.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            llItemHolder.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, by a choice or by an outside tap, the header buttons
                // are refreshed.
                updateAllFilterBtn();
            }
        });
    }
    /**
     * Two-row menu. 不限 has a null tag and clears Na and Te, then reloads page 1; 搜索 has tag 1 and
     * opens the date popup.
     */
    private void showMoreSelect() {
        View root = LayoutInflater.from(this).inflate(R.layout.filter_temp,null);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        android.widget.LinearLayout llItemHolder = (LinearLayout) root.findViewById(R.id.ll_filter_item_holder);
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    Na = "";
                    Te = "";
                    mPtrlContent.loadInitialPage(true);
                    mPopupWindow.dismiss();
                } else {
                    // The dismiss must come before showSearch, because showSearch replaces
                    // mPopupWindow; in the other order this call would close the new popup
                    // instead.
                    mPopupWindow.dismiss();
                    showSearch();
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);

        /*
         * 不限
         */
        TextView tvSearch = new TextView(this);
        tvSearch.setTag(null);
        tvSearch.setOnClickListener(l);
        tvSearch.setText("不限");
        tvSearch.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvSearch.setPadding(padding, padding, padding, padding);
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvSearch.setTextColor(getResources().getColor(R.color.content_text_color));
        llItemHolder.addView(tvSearch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvAssign = new TextView(this);
        tvAssign.setTag(1);
        tvAssign.setOnClickListener(l);
        tvAssign.setText("搜索");
        tvAssign.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvAssign.setPadding(padding, padding, padding, padding);
        tvAssign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvAssign.setTextColor(getResources().getColor(R.color.content_text_color));
        llItemHolder.addView(tvAssign, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    /**
     * The sort button is always shown checked, labelled with the current sort's text. The filter
     * button is checked while Na or Te is non-empty; for example, Na empty and Te non-empty gives
     * checked.
     */
    private void updateAllFilterBtn(){
        btnSort.setChecked(true);
        btnSort.setText(mSort.getValue());
        btnShaiXuan.setChecked(!Na.equals("") || !Te.equals(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is applied; if the search screen is cancelled, Na, Te
        // and the list stay as they were.
        if (requestCode == 1 && resultCode == RESULT_OK){
            Na = data.getStringExtra("Na");
            Te = data.getStringExtra("Te");
            mPtrlContent.loadInitialPage(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each toggle clears its own input, shows or hides its panel, and always hides the other
        // two panels.
        if(v == btnSort){

            name_search.setText("");
            name_search.setHint("请输入经纪人/客人姓名或电话");
            if (nameSearch.getVisibility() != View.VISIBLE){
                nameSearch.setVisibility(View.VISIBLE);
            }else {
                nameSearch.setVisibility(View.GONE);
            }
            JJRNum+=1;
            searchHeader.setVisibility(View.GONE);
            TimeSelect.setVisibility(View.GONE);
        }else if (v==name_btn_ok){
            // slna changes only on OK; the panel's reset button clears the field, but slna keeps
            // its value until the next OK.
            slna = name_search.getText().toString();
            nameSearch.setVisibility(View.GONE);
            mPtrlContent.loadInitialPage(true);
        }else if (v==name_btn_cz){
            name_search.setText("");
        }else if(v == btnShaiXuan){
            tv_search.setText("");
            tv_search.setHint("请输入项目名称");
            if (searchHeader.getVisibility() != View.VISIBLE){
                searchHeader.setVisibility(View.VISIBLE);
            }else {
                searchHeader.setVisibility(View.GONE);
            }
            XMNum+=1;
            nameSearch.setVisibility(View.GONE);
            TimeSelect.setVisibility(View.GONE);


        }else if (v==search_btn_ok){
            // C changes only on OK, which also hides the panel and reloads page 1; the reset
            // button below only clears the field.
            C = tv_search.getText().toString();
            searchHeader.setVisibility(View.GONE);
            mPtrlContent.loadInitialPage(true);
        }else if (v == search_btn_cz){
            tv_search.setText("");
        }else if (v==btn_cTime){
            if (TimeSelect.getVisibility() != View.VISIBLE){
                TimeSelect.setVisibility(View.VISIBLE);
            }else {
                TimeSelect.setVisibility(View.GONE);
            }
            SJNum+=1;
            // This clears the displayed dates; the next OK sends what the panel shows.
            BstTime.setText("");
            SbtTime.setText("");
            searchHeader.setVisibility(View.GONE);
            nameSearch.setVisibility(View.GONE);
        }else if (v == BstTime){
            // The pickers write bst or sbt as soon as a date is chosen, so a reload started from
            // another panel already uses it before OK is pressed.
            getTime(SubQiuGouActivity.this,"yyyy-MM-dd",BstTime,1);
        }else if (v==SbtTime){
            getTime(SubQiuGouActivity.this,"yyyy-MM-dd",SbtTime,2);
        }else if (v == bt_ok){
            // OK takes the dates the panel shows and reloads page 1; it does not hide the panel.
            bst = BstTime.getText().toString();
            sbt = SbtTime.getText().toString();
            mPtrlContent.loadInitialPage(true);
        }else if (v== bt_cz){
            // Reset clears both filters and both fields but does not reload, so the list stays
            // filtered by the old dates until the next load.
            bst = "";
            sbt = "";
            BstTime.setText("");
            SbtTime.setText("");
        }
    }
    /**
     * Opens the pickerview date picker with only the year, month and day columns. The chosen date
     * is formatted with type into textView, then copied into bst when target is 1 and into sbt
     * otherwise.
     */
    private void getTime(Context context, final String type, final TextView textView, final int target) {
        boolean[] booleen = {true, true, true, false, false, false};
        String[] strang = new String[1];
        strang[0] = "";
        new TimePickerBuilder(context,new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(UtilChen.getDate(date,type));
                if(target == 1){
                    bst = textView.getText().toString();
                }else{
                    sbt = textView.getText().toString();
                }
            }
        })

                .setType(booleen)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleText("选择时间")//标题文字
                .build()
                .show();


    }

    @Override
    protected int getTitlebarResId(){
        return R.layout.titlebar_xiashukeren;
    }
}
