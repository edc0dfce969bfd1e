/*
 * Shows a paged customer list that is filtered by a broker name or phone, by an update-date range,
 * by a customer name and phone, and by a sort key. The filters live in fields that getPageData
 * sends to OpenApi.getCustomerList. PtrlListContent calls getPageData through its getPage hook, so
 * any confirmed filter change calls loadInitialPage(true) and the list reloads from page one. Each
 * response callback replaces the one before it and cancels it if it is still pending, so only the
 * newest request can fill the adapter. mPtrlContent is built in getContentView, so that method
 * must run before onCreate asks for the first page.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyCustomerList;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.BrokerApplication;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.config.BrokerConfig;
import com.pelvino.xfbroker.gongban.adapter.CustomerListAdapter;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.ui.view.PtrlListContent;
import com.pelvino.xfbroker.xbui.util.UtilChen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A list screen with a back button. One onClick handles the three header toggles, the OK and reset
 * buttons of each panel, and the two date fields, and tells them apart by view identity.
 */
public class XiaShuKRActivty extends BaseBackActivity implements View.OnClickListener {

    private View shaixuan;
    private PtrlListContent mPtrlContent;
    private CustomerListAdapter mAdapter;
    private ListView mListView;
    /**
     * The callback of the request still in flight. It is cancelled before a new request starts and
     * set to null once a response reports success.
     */
    private ApiResponseBase mLastApiResponseBase;
    private PopupWindow mPopupWindow;
    /**
     * The active sort entry, the first of SyConstDict.NewCustomerSort by default. Its key is sent
     * as "Sf" and its label is shown on the sort button.
     */
    private SyDictVm mSort = SyConstDict.NewCustomerSort.get(0);
    private View header;
    private View headerFilter;
    private View headerSum;

    private CheckBox btnShaiXuan, btnSort, btn_cTime;
    private CleanableEditText tv_search;
    private TextView tvSum;
    private TextView BstTime;
    private TextView SbtTime;

    private View nameSearch;
    private CleanableEditText name_search;
    private Button name_btn_ok;
    private Button name_btn_cz;
    private Button bt_ok;
    private Button bt_cz;
    private View searchHeader;
    private View TimeSelect;
    private Button search_btn_ok;
    private Button search_btn_cz;

    /**
     * Customer name and phone filters, sent as "Na" and "Te". They are set by the search popup or
     * by the result of SearchCustomerDemandActivity.
     */
    private String Na = "", Te = "";
    private int My = 0;
    private int Cp = 1;
    private int Ps = 15;
    private ImageButton btnRight;

    private String C ="";
    /**
     * The broker name or phone filter, sent as "bn". It changes only when the name panel's OK is
     * pressed.
     */
    private String slna ="";
    /**
     * Start and end dates of the update-time filter as "yyyy-MM-dd" text, sent as "sut" and "eut".
     * Empty means no bound.
     */
    private String bst ="";
    private String sbt ="";
    /**
     * Passed to UpdateCustomerDetailActivity when the hidden title-bar button is tapped.
     */
    private String FLAG ="add";

    // toggle counters for the project, broker and time search panels
    private int XMNum = 1;
    private int JJRNum = 1;
    private int SJNum = 1;

    /**
     * Starts this screen from any Context. No extras are needed because all filters start empty.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, XiaShuKRActivty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPtrlContent.loadInitialPage(true);
    }

    /**
     * Stacks the views top to bottom: the filter header, the record-count bar, three search panels
     * that start hidden, and the list, which takes the remaining height. Only one panel is shown
     * at a time, directly under the header.
     */
    @Override
    protected View getContentView() {

        LinearLayout contentHolder = new LinearLayout(this);
        contentHolder.setOrientation(LinearLayout.VERTICAL);

        // Lets the container take focus at start, so that none of the search fields grabs it and
        // opens the keyboard.
        contentHolder.setFocusable(true);
        contentHolder.setFocusableInTouchMode(true);

        shaixuan = getLayoutInflater().inflate(R.layout.custom_search_button, null);

        header = getLayoutInflater().inflate(R.layout.header_filter_keren, null);
        contentHolder.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        headerSum = getLayoutInflater().inflate(R.layout.header_sum, null);
        contentHolder.addView(headerSum, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        searchHeader = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
        contentHolder.addView(searchHeader, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchHeader.setVisibility(View.GONE);

        nameSearch = getLayoutInflater().inflate(R.layout.xb_search_edtext, null);
        contentHolder.addView(nameSearch, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameSearch.setVisibility(View.GONE);

        TimeSelect = getLayoutInflater().inflate(R.layout.filter_qiugoutime_search, null);
        contentHolder.addView(TimeSelect, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TimeSelect.setVisibility(View.GONE);

        // Routes each page request from the pull-to-refresh list into getPageData, so paging and
        // refresh use the same request path as the filters.
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean isRefresh) {
                getPageData(pageIndex, isRefresh);
            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关客人信息!");
        mPtrlContent.setHintdrawtop(R.mipmap.empty_keyuan);
        contentHolder.addView(mPtrlContent.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return contentHolder;
    }

    @Override
    protected void initView() {
        // The title bar's right button stays hidden, but it still keeps its click handler for
        // adding a customer.
        btnRight = (ImageButton) mTitlebarHolder.findViewById(R.id.btn_titlebar_right);
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateCustomerDetailActivity.show(XiaShuKRActivty.this,FLAG);
            }
        });

        mAdapter = new CustomerListAdapter(this);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.divider));
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        mListView.setDividerHeight(LocalDisplay.dp2px(10));

        // Only rows whose item is an SyListContentVm open the detail screen. Any other position,
        // such as one that yields null, is ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = mListView.getItemAtPosition(position);
                if (obj != null && obj instanceof SyListContentVm) {
                    String customerId = ((SyListContentVm) obj).getId();
                    CustomerDetailActivity.show(XiaShuKRActivty.this, 0, customerId);
                }
            }
        });


        View.OnClickListener mListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };

        BrokerConfig config = BrokerConfig.getInstance();
        if (config != null && config.getLastBroker() != null) {
            config.getLastBroker().isBussinessTongJi();
        }


        // Opens the demand search screen with request code 1. Its result is read back in
        // onActivityResult.
        shaixuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(XiaShuKRActivty.this,SearchCustomerDemandActivity.class);
                    startActivityForResult(intent, 1);

                }
        });

        headerFilter = header.findViewById(R.id.header_filter_keren);
        btnShaiXuan = (CheckBox) header.findViewById(R.id.btn_status);
        btnShaiXuan.setOnClickListener(this);
        // The status toggle is hidden, so the project-name panel it controls cannot be opened from
        // the header.
        btnShaiXuan.setVisibility(View.GONE);

        btnSort = (CheckBox) header.findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);

        // The third header toggle opens the date-range panel, and its label is replaced in code.
        btn_cTime = (CheckBox) header.findViewById(R.id.btn_cTime);
        btn_cTime.setText("更新时间");
        btn_cTime.setOnClickListener(this);


        tv_search = (CleanableEditText) searchHeader.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_search.setHint("请输入项目名称");
        search_btn_ok = (Button) searchHeader.findViewById(R.id.search_btn_ok);
        search_btn_ok.setOnClickListener(this);
        search_btn_cz = (Button) searchHeader.findViewById(R.id.search_btn_cz);
        search_btn_cz.setOnClickListener(this);

        // The name panel is inflated from the same layout as the project panel, so each panel's
        // views are looked up within its own root to keep their identical ids apart.
        name_search = (CleanableEditText) nameSearch.findViewById(R.id.tv_search);
        name_search.setOnClickListener(this);
        name_search.setHint("请输入姓名电话");
        name_btn_ok = (Button) nameSearch.findViewById(R.id.search_btn_ok);
        name_btn_ok.setOnClickListener(this);
        name_btn_cz = (Button) nameSearch.findViewById(R.id.search_btn_cz);
        name_btn_cz.setOnClickListener(this);

        // The ids are shared with a name/phone layout, but here the two text views hold the start
        // and end dates picked through getTime.
        BstTime = (TextView) TimeSelect.findViewById(R.id.et_name);
        BstTime.setOnClickListener(this);
        SbtTime = (TextView) TimeSelect.findViewById(R.id.et_phone);
        SbtTime.setOnClickListener(this);
        bt_ok= (Button) TimeSelect.findViewById(R.id.btn_ok);
        bt_ok.setOnClickListener(this);
        bt_cz= (Button) TimeSelect.findViewById(R.id.btn_cz);
        bt_cz.setOnClickListener(this);

        tvSum = (TextView) headerSum.findViewById(R.id.tvSum);
    }

    /**
     * Sends one page request with the current filters. The response is read only when its status
     * code is 1. When the response is for page 1, the adapter is emptied first, so a reload does
     * not keep old rows. Example: with pageIndex 2 and a status of 1 carrying 15 rows, the rows
     * are appended after page 1's rows and the total label shows the response's Ic value.
     */
    protected void getPageData(final int pageIndex, boolean isRefresh) {

        Log.i("TAG", "pageIndex" + pageIndex);

        ApiInputParams params = new ApiInputParams();
        // Cancelling the older callback keeps a slow earlier response from mixing its rows into a
        // newer filter's results.
        if (mLastApiResponseBase != null) {
            mLastApiResponseBase.cancel();
        }

        mLastApiResponseBase = new ApiResponseBase() {

            @Override
            public void onResponse(boolean success, ApiBaseReturn value) {

                final SyCustomerList customerList;

                // A response with any other status code, or a null value, is treated as having no
                // list. The success flag is checked separately below.
                if (value != null && value.getStatusCode() == 1) {
                    customerList = value.fromExtend(SyCustomerList.class);
                    // The adapter is cleared only after a usable page 1 arrives. If the response
                    // fails, the rows shown before stay in place.
                    if (pageIndex == 1) {
                        mAdapter.clearCustomerList();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    customerList = null;
                }


                // When there is no list but the call succeeded, loadComplete with no arguments
                // ends the loading state without any paging information.
                if(customerList != null){

                    // Rows are added for page 1, or for a later page that succeeded.
                    if(pageIndex == 1||success){

                        if(customerList != null && customerList.getList() != null && customerList.getList().size()>0){
                            tvSum.setText(Html.fromHtml("共<font color='#ff6666'>" + customerList.getIc() + "</font>条记录"));
                            mAdapter.addCustomerList(customerList.getList());
                            mAdapter.notifyDataSetChanged();
                            mPtrlContent.showContent();

                        }
                    }

                    if (success) {

                        // The current page and page count from the response let the list decide
                        // whether more pages can be pulled. The reference is cleared only when the
                        // call succeeded, so a later request does not cancel a finished one.
                        mPtrlContent.loadComplete(customerList.getCp(), customerList.getPc());
                        mLastApiResponseBase = null;
                    }
                }else if (success) {
                    mPtrlContent.loadComplete();
                    mLastApiResponseBase = null;
                }

                // Runs after every response, so an empty result, including a page 1 with zero
                // rows, resets the counter to 0 and sets the empty-list hint.
                if (mAdapter.getCount() == 0) {

                    tvSum.setText(Html.fromHtml("共<font color='#ff6666'>0</font>条记录"));
                    mPtrlContent.setHint("抱歉，没有找到相关客户信息!");
                }

            }
        };

        // "My" is always sent as 0 and "Ps" as an empty string, whatever the fields hold. The page
        // number comes from the list's pageIndex.
        params.put("Na", Na);
        params.put("Te", Te);
        params.put("My", 0);
        params.put("Cp", pageIndex);
        params.put("Ps", "");
        params.put("Sf", mSort.getKey());
        params.put("bn", slna);
        params.put("sut",bst);
        params.put("eut",sbt);

        // isRefresh is passed on unchanged. The callback runs later, so it reads pageIndex from
        // its final copy and not from a field.
        OpenApi.getCustomerList(params, isRefresh, mLastApiResponseBase);
    }


    /**
     * Shows a full-screen popup under the title bar with name and phone inputs. Tapping the
     * popup's background dismisses it.
     */
    protected void showSearch() {
        View temp = LayoutInflater.from(this).inflate(R.layout.filter_temp_keren_search, null);
        temp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        final EditText etName = (EditText) temp.findViewById(R.id.et_name);
        final EditText etPhone = (EditText) temp.findViewById(R.id.et_phone);
        Button btnOk = (Button) temp.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are overwritten even when the inputs are empty. In that case no
                // reload runs, so the list keeps its earlier results until the next load, while
                // the status toggle becomes unchecked.
                Na = etName.getText().toString();
                Te = etPhone.getText().toString();
                if(etName.getText().toString().equals("") && etPhone.getText().toString().equals("")) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
                updateAllFilterBtn();
            }
        });


        // A focusable popup that is as large as its parent. It is stored in mPopupWindow, and the
        // listeners above use that field to dismiss it.
        mPopupWindow = new PopupWindow(temp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets a PopupWindow react to touches outside it
        // and to the back key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(mTitlebarHolder, 0, -1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Builds one row for each entry of NewCustomerSort and marks the entry equal to mSort in the
     * app's blue with its check image. Tapping a row sets mSort, closes the popup and reloads from
     * page one.
     */
    private void showSortSelector() {
        View temp = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        temp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout holder = (LinearLayout) temp.findViewById(R.id.ll_filter_item_holder);

        OnClickListener filterClick = new OnClickListener() {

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
        // The list is copied into a local list, so building the rows never touches the shared
        // SyConstDict list.
        List<SyDictVm> sortList = new ArrayList<SyDictVm>();
        sortList.addAll(SyConstDict.NewCustomerSort);

        for (int i = 0; i < sortList.size(); ++i) {

            SyDictVm ty = sortList.get(i);

            View item = LayoutInflater.from(this).inflate(R.layout.panel_zhuchang_title_info, null);
            LinearLayout ll_title = (LinearLayout) item.findViewById(R.id.ll_title);
            TextView text_title = (TextView) item.findViewById(R.id.text_title);
            ImageView im_title = (ImageView) item.findViewById(R.id.im_title);
            text_title.setTag(ty);
            text_title.setOnClickListener(filterClick);
            text_title.setText(ty.getValue());
            text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


            // Only the current entry gets its check image made visible. The other rows keep
            // whatever visibility the layout gives that image.
            if (ty.equals(mSort)) {
                text_title.setTextColor(getResources().getColor(R.color.app_blue));
                im_title.setVisibility(View.VISIBLE);
            } else {
                text_title.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            holder.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(temp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Drops below the filter header, one pixel down. When the popup closes, the header buttons
        // are refreshed to show the new sort label.
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    /**
     * Offers two rows. "不限" (tag null) clears the name and phone filters and reloads. "搜索" (tag 1)
     * closes this popup and opens the name/phone popup.
     */
    private void showMoreSelect() {
        View temp = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        temp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout holder = (LinearLayout) temp.findViewById(R.id.ll_filter_item_holder);

        OnClickListener filterClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the only thing that tells the two rows apart. Any non-null tag leads
                // to the search popup.
                Object obj = v.getTag();
                if (obj == null) {
                    Na = "";
                    Te = "";
                    mPtrlContent.loadInitialPage(true);
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    showSearch();
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);
        TextView item = new TextView(this);
        item.setTag(null);
        item.setOnClickListener(filterClick);
        item.setText("不限");
        item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        item.setPadding(padding, padding, padding, padding);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(getResources().getColor(R.color.content_text_color));

        holder.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView item1 = new TextView(this);
        item1.setTag(1);
        item1.setOnClickListener(filterClick);
        item1.setText("搜索");
        item1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        item1.setPadding(padding, padding, padding, padding);
        item1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item1.setTextColor(getResources().getColor(R.color.content_text_color));

        holder.addView(item1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopupWindow = new PopupWindow(temp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    /**
     * The sort toggle is always left checked with the current sort label. The status toggle is
     * checked only while a name or a phone filter is set. Na and Te must not be null here.
     */
    private void updateAllFilterBtn() {
        btnSort.setChecked(true);
        btnSort.setText(mSort.getValue());
        btnShaiXuan.setChecked(!Na.equals("") || !Te.equals(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. It expects non-null data and takes both
        // filters from the "Na" and "Te" extras.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Na = data.getStringExtra("Na");
            Te = data.getStringExtra("Te");
            mPtrlContent.loadInitialPage(true);
        }
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_xiashukeren;
    }



    /**
     * Each header toggle clears its panel's text, flips that panel's visibility and hides the
     * other two panels, so at most one panel is visible at a time.
     */
    @Override
    public void onClick(View v) {
        if(v == btnSort){

            name_search.setText("");
            name_search.setHint("请输入经纪人姓名或电话");
            // Each tap flips the panel, also one that another toggle hid.
            if(nameSearch.getVisibility() != View.VISIBLE){
                nameSearch.setVisibility(View.VISIBLE);
            }else{
                nameSearch.setVisibility(View.GONE);
            }
            JJRNum ++;
            searchHeader.setVisibility(View.GONE);
            TimeSelect.setVisibility(View.GONE);
        }else if(v == name_btn_ok){
            // The broker filter is read from the field only here. Reset (the branch below) clears
            // just the text box, so the last confirmed filter stays in effect until OK is pressed
            // again.
            slna = name_search.getText().toString();
            mPtrlContent.loadInitialPage(true);
        }else if(v == name_btn_cz){
            name_search.setText("");
        }else if(v == btnShaiXuan){
            tv_search.setText("");
            tv_search.setHint("请输入项目名称");
            if(searchHeader.getVisibility() != View.VISIBLE){
                searchHeader.setVisibility(View.VISIBLE);
            }else{
                searchHeader.setVisibility(View.GONE);
            }
            XMNum ++;
            nameSearch.setVisibility(View.GONE);
            TimeSelect.setVisibility(View.GONE);
        }else if(v == search_btn_ok){
            C = tv_search.getText().toString();
            mPtrlContent.loadInitialPage(true);
        }else if(v == search_btn_cz){
            tv_search.setText("");
        }else if(v == btn_cTime){
            // Opening or closing the date panel clears the shown dates; OK sends what it shows.
            BstTime.setText("");
            SbtTime.setText("");
            if(TimeSelect.getVisibility() != View.VISIBLE){
                TimeSelect.setVisibility(View.VISIBLE);
            }else{
                TimeSelect.setVisibility(View.GONE);
            }
            SJNum ++;
            searchHeader.setVisibility(View.GONE);
            nameSearch.setVisibility(View.GONE);
        }else if(v == BstTime){

            // Code 1 makes getTime write the picked date into bst, so the start bound changes as
            // soon as a date is picked, before OK is pressed.
            getTime(this,"yyyy-MM-dd",BstTime,1);

        }else if(v == SbtTime){
            getTime(this,"yyyy-MM-dd",SbtTime,2);
        }else if(v == bt_ok){
            bst = BstTime.getText().toString();
            sbt = SbtTime.getText().toString();
            mPtrlContent.loadInitialPage(true);

        }else if(v == bt_cz){
            bst="";
            sbt="";
            BstTime.setText("");
            SbtTime.setText("");


        }

    }

    /**
     * Opens a picker with year, month and day only. The chosen date is formatted with the given
     * pattern into the given view and copied to bst when num is 1, or to sbt for any other value.
     */
    private void getTime(Context context, final String type,final TextView TextView,final int num)
    {

        String[] tempNmaes;
        tempNmaes = new String[1];
        tempNmaes[0]="";

        TimePickerView pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The view's text is set first and then read back, so the field holds exactly the
                // formatted text shown, for example "2020-01-05" with the "yyyy-MM-dd" pattern.
                TextView.setText(UtilChen.getDate(date,type));
                if(num == 1){
                    bst = TextView.getText().toString();
                }else {
                    sbt = TextView.getText().toString();
                }

            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleText("选择时间")
                .build();
        pvCustomTime.show();

    }

}
