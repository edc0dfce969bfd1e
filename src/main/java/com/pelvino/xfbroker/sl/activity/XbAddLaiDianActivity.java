/*
 * Collects a phone-inquiry customer's details and submits them to the server, either as a new
 * record or as an edit of an existing one. The "type" extra picks the mode. Type 2 loads the
 * record by Id in getData, and its callback fills the form through updateBasis. Types 1 and 3
 * create a record, and type 3 can prefill and lock name, phone and gender from extras. Clicks open
 * child selectors whose request codes onActivityResult matches to update labels and ids. The
 * region picker's listener walks levels 1 to 4 through static state in PickerView1 and City, and
 * SaveDate validates, builds params and calls the add or edit API.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyAreaVm;
import com.pelvino.api.bean.SyCityVm;
import com.pelvino.api.bean.SyCommonDictVm;
import com.pelvino.api.bean.SyLaiDianDetailVm;
import com.pelvino.api.bean.SySecondAreaVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.gongban.activity.SexSelectActivity;
import com.pelvino.xfbroker.sl.view.PickerView1;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.ui.view.CleanableEditText;
import com.pelvino.xfbroker.util.City;
import com.pelvino.xfbroker.util.OptionsPickerView1;
import com.pelvino.xfbroker.util.StringUtils;
import com.pelvino.xfbroker.xbui.util.UtilChen;
import com.youth.picker.adapter.DataAdapter;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class XbAddLaiDianActivity extends BaseBackActivity implements View.OnClickListener {
    private TextView ld_xml, ld_sex, ld_qy, ld_sx, ld_tj, ld_hx;
    private CleanableEditText ld_name, ld_phone, ld_Pay, ld_zd;
    private Button btn_search;
    /**
     * Mode codes compared with the "type" extra; every lookup of that extra defaults to XinZeng,
     * so a launch without it behaves as create.
     */
    private Integer XinZeng = 1, BianJi = 2, XKXinZeng = 3;
    /**
     * mApiResponseBase is the detail-load callback, cancelled before each new load; mLastCb holds
     * the callback of the latest save request.
     */
    private ApiResponseBase mApiResponseBase, mLastCb;
    /**
     * Record loaded in edit mode; SaveDate needs its Id to send an edit and refuses to save
     * without it.
     */
    private SyLaiDianDetailVm mNewHouseDemand;
    private PickerView1 pickerView;
    private PickerData data;
    private List<SyCityVm> cityList = new ArrayList<>();
    private SyCityVm selectCityVm;
    private SySecondAreaVm selectSecondAreaVm;
    private SyAreaVm selectAreaVm;

    /*  三级联动*/
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * options2Items is indexed by province then city, options3Items by province, city then area;
     * ShowArea fills all three in step so one index path names one region.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<SySecondAreaVm> CityList = new ArrayList<>();

    /*    选择后的值*/
    private String NewHouseId = "";
    /**
     * Sheng, Shi and Qu are set by the three-level picker and by updateBasis, but SaveDate does
     * not send them.
     */
    private String Sheng = "";
    private String Shi = "";
    private String Qu = "";
    /**
     * strone to strfour are sent on save as Province, City, Town and Township; picking a level in
     * the region picker clears every deeper one.
     */
    private String strone = "";
    private String strtwo = "";
    private String strthree = "";
    private String strfour = "";

    /**
     * Dictionary ids of the chosen items, read from the selector result's "id" extra with 0 when
     * absent.
     */
    private int ld_sxId, ld_tjId, ld_hxId;

    /**
     * Starts the screen with a mode code and a record Id; only type 2 uses the Id, to load the
     * record.
     */
    public static void show(Activity context, Integer TYPE, String Id) {
        Intent intent = new Intent(context, XbAddLaiDianActivity.class);
        intent.putExtra("type", TYPE);
        intent.putExtra("Id", Id);
        context.startActivity(intent);
    }

    // 带出已有的信息
    public static void XiKeshow(Activity context, Integer TYPE, String Id, String name, String phone, String sex) {
        // Adds name, phone and sex extras; initView applies and locks them only when type is 3 and
        // the name is non-empty.
        Intent intent = new Intent(context, XbAddLaiDianActivity.class);
        intent.putExtra("type", TYPE);
        intent.putExtra("Id", Id);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("sex", sex);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Hides the base class right button, binds every input, builds the region picker and then
        // applies the launch mode.
        setTitle("来电客户登记");
        mBtnRight.setVisibility(View.GONE);

        // 选择项目
        ld_xml = (TextView) findViewById(R.id.ld_xm);
        ld_xml.setOnClickListener(this);

        // 选择性别
        ld_sex = (TextView) findViewById(R.id.ld_sex);
        ld_sex.setOnClickListener(this);

        //  选择区域
        ld_qy = (TextView) findViewById(R.id.ld_qy);
        ld_qy.setOnClickListener(this);

        ld_sx = (TextView) findViewById(R.id.ld_sx);
        ld_sx.setOnClickListener(this);
        ld_tj = (TextView) findViewById(R.id.ld_tj);
        ld_tj.setOnClickListener(this);
        ld_hx = (TextView) findViewById(R.id.ld_hx);
        ld_hx.setOnClickListener(this);


        //姓名
        ld_name = (CleanableEditText) findViewById(R.id.ld_name);

        //电话
        ld_phone = (CleanableEditText) findViewById(R.id.ld_phone);

        // 讨论关键词
        ld_zd = (CleanableEditText) findViewById(R.id.ld_zd);

        //意向成交价
        ld_Pay = (CleanableEditText) findViewById(R.id.ld_Pay);

        // 提交
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        // The City map's "city" entry supplies the first-level names as a String[] for the
        // picker's first column.
        City city = new City(this);
        Map map = city.getMap();
        data = new PickerData(); //new data
        data.setFirstDatas((String[]) map.get("city"));
        data.setInitSelectText("江苏省");
        // Picker height of 300dp converted to pixels for the device density.
        data.setHeight(LocalDisplay.dp2px(300.0F));
        pickerView = new PickerView1(this, data);
        // PickerView1.index is static and holds the level being picked; a click at level n stores
        // that level's text, clears deeper values, loads its children, shows them and advances
        // index. Example: a province tapped at index 1 sets strone, loads its cities into
        // City.strCity1, swaps the adapter list and sets index to 2.
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                if (PickerView1.index == 1) {
                    strone = data.getSelectText();
                    strtwo = "";
                    strthree = "";
                    strfour = "";
                    // City.json nests province, city and district keys; parseCity1 and parseCity2
                    // write their result into the static City.strCity1, which is read on the next
                    // lines, so parsing must come first.
                    City.parseCity1((JSONObject) City.json.get(strone));
                    Map map = new HashMap();
                    map.put(strone, City.strCity1);
                    XbAddLaiDianActivity.this.data.setSecondDatas(map);
                    PickerView1.currData = City.strCity1;
                    PickerView1.adapter.setList(PickerView1.currData);
                    PickerView1.index = 2;
                } else if (PickerView1.index == 2) {
                    strtwo = data.getSecondText();
                    strthree = "";
                    strfour = "";
                    // Children of the chosen city are looked up through the province object first,
                    // since City.json is keyed by province at the top.
                    City.parseCity2(((JSONObject) City.json.get(strone)).get(strtwo));
                    Map map = new HashMap();
                    map.put(strtwo, City.strCity1);
                    XbAddLaiDianActivity.this.data.setThirdDatas(map);
                    PickerView1.currData = City.strCity1;
                    PickerView1.adapter.setList(PickerView1.currData);
                    PickerView1.index = 3;
                } else if (PickerView1.index == 3) {
                    strthree = data.getThirdText();
                    strfour = "";
                    // Level 4 children come from three nested lookups: province, then city, then
                    // district.
                    City.parseCity2(((JSONObject) ((JSONObject) City.json.get(strone)).get(strtwo)).get(strthree));
                    Map map = new HashMap();
                    map.put(strthree, City.strCity1);
                    XbAddLaiDianActivity.this.data.setFourthDatas(map);
                    PickerView1.currData = City.strCity1;
                    PickerView1.adapter.setList(PickerView1.currData);
                    PickerView1.index = 4;
                } else if (PickerView1.index == 4) {
                    strfour = data.getFourthText();
                    ld_qy.setText(data.getSelectText());
                    pickerView.dismiss();
                }
            }

            @Override
            public void OnPickerConfirmClick(PickerData data) {
                ld_qy.setText(data.getSelectText());
            }
        });


        // Edit mode disables the project field because an edit sends the record Id, not
        // NewHouseId.
        if (getIntent().getIntExtra("type", XinZeng) == BianJi) {
            setTitle("编辑来电客户");
            getData(getIntent().getStringExtra("Id"));
            ld_xml.setEnabled(false);
        } else {
            if (getIntent().getIntExtra("type", XinZeng) == XKXinZeng) {
                // Prefill needs a non-empty name; the fields are then locked so the passed
                // customer cannot be changed.
                if (!StringUtils.isEmpty(getIntent().getStringExtra("name"))) {
                    ld_name.setText(getIntent().getStringExtra("name"));
                    ld_phone.setText(getIntent().getStringExtra("phone"));
                    ld_sex.setText(getIntent().getStringExtra("sex"));
                    ld_name.setEnabled(false);
                    ld_phone.setEnabled(false);
                    ld_sex.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.xb_add_laidian;
    }

    @Override
    public void onClick(View v) {
        if (v == ld_xml) { // 选择项目
            AddSLListActivty.select(this, 8, "");
        } else if (v == ld_sex) { //选择性别
            SexSelectActivity.select(this, 1, ld_sex.getText().toString());
        } else if (v == ld_qy) { //选择区域
            pickerView.show(ld_qy);
        } else if (v == ld_sx) { //主要关注
            CommonDictSelectActivity.select(this, 9, ld_sx.getText().toString(), SyCommonDictVm.KEY_MAJORCONCERN);
        } else if (v == ld_tj) { //了解途径
            CommonDictSelectActivity.select(this, 11, ld_tj.getText().toString(), SyCommonDictVm.KEY_WAYTOLEARN);
        } else if (v == ld_hx) { //意向户型
            CommonDictSelectActivity.select(this, 15, ld_hx.getText().toString(), SyCommonDictVm.KEY_YXHXJGSTATE);

        } else if (v == btn_search) {
            SaveDate();
        }
    }

    private void SaveDate() {
        // Checks run in order (project only when creating, then name, then phone), and the first
        // failure shows a toast and nothing is sent.
        if ((getIntent().getIntExtra("type", XinZeng) == XinZeng || getIntent().getIntExtra("type", XinZeng) == XKXinZeng) && StringUtils.isEmpty(NewHouseId)) {
            UiHelper.showToast(this, "请选择项目");
        } else if (StringUtils.isEmpty(ld_name.getText().toString())) {
            UiHelper.showToast(this, "请输入名称");
        } else if (StringUtils.isEmpty(ld_phone.getText().toString())) {
            UiHelper.showToast(this, "请输入电话");
        } else {
            ApiInputParams params = new ApiInputParams();
            params.put("Name", ld_name.getText().toString());
            params.put("Tel1", ld_phone.getText().toString());
            // Gender maps "男" to "false" and any other text, including an empty label, to "true".
            params.put("Gender", ld_sex.getText().toString().equals("男") ? "false" : "true");
            // Creating sends the chosen project's NewHouseId; editing sends the loaded record's Id
            // instead.
            if (getIntent().getIntExtra("type", XinZeng) == XinZeng || getIntent().getIntExtra("type", XinZeng) == XKXinZeng) {
                params.put("NewHouseId", NewHouseId);
            } else if (mNewHouseDemand != null) {
                params.put("Id", mNewHouseDemand.getId());
            } else {
                // In edit mode the record's Id comes from the loaded detail; without it nothing is
                // sent.
                UiHelper.showToast(this, "来电详情未加载，请稍后重试");
                return;
            }
            // The region is sent from the four-level picker values, which in edit mode start from
            // the loaded record's province, city and district.
            params.put("Province", strone);
            params.put("City", strtwo);
            params.put("Town", strthree);
            params.put("Township", strfour);
            // Labels go back to dictionary keys through UtilChen.getK, with the same dictionary
            // key that updateBasis uses to turn keys into labels.
            params.put("MajorConcern", UtilChen.getK(SyCommonDictVm.KEY_MAJORCONCERN, ld_sx.getText().toString()));
            params.put("WayToLearn", UtilChen.getK(SyCommonDictVm.KEY_WAYTOLEARN, ld_tj.getText().toString()));
            params.put("IntFamilyStructure", UtilChen.getK(SyCommonDictVm.KEY_YXHXJGSTATE, ld_hx.getText().toString()));
            params.put("IntTotalPrice", ld_Pay.getText().toString());
            params.put("Discusskey", ld_zd.getText().toString());

            // The server's title is shown as a toast either way; the screen closes only when the
            // save succeeds.
            mLastCb = new ApiResponseBase() {
                @Override
                public void onResponse(boolean ok, ApiBaseReturn apiReturn) {
                    if (ok) {
                        UiHelper.showToast(XbAddLaiDianActivity.this, apiReturn.getTitle());
                        XbAddLaiDianActivity.this.finish();

                    } else {
                        UiHelper.showToast(XbAddLaiDianActivity.this, apiReturn.getTitle());
                    }
                }
            };
            mLastCb.setToast(false);
            // The same mode test used for validation picks the add or the edit endpoint, so the
            // params and the endpoint always agree.
            if (getIntent().getIntExtra("type", XinZeng) == XinZeng || getIntent().getIntExtra("type", XinZeng) == XKXinZeng) {
                OpenApi.AddNHSalesCallJson(params, true, mLastCb);
            } else {
                OpenApi.EditNHSalesCall(params, true, mLastCb);
            }


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled selectors (result not OK) leave every field as it was.
        if (requestCode == 8 && resultCode == RESULT_OK) // 来电项目
        {
            String name = data.getStringExtra("name");
            // NewHouseId set here is what SaveDate requires before it creates a record.
            NewHouseId = data.getStringExtra("id");
            ld_xml.setText(name);
        } else if (requestCode == 1 && resultCode == RESULT_OK) // 性别选择
        {
            String name = data.getStringExtra("Sex");
            ld_sex.setText(name);
            int tid = data.getIntExtra("id", 0);
        } else if (requestCode == 9 && resultCode == RESULT_OK) // 主要关注
        {
            // The dictionary selectors return the chosen label under "HunYin" and its id under
            // "id".
            String name = data.getStringExtra("HunYin");
            ld_sx.setText(name);
            ld_sxId = data.getIntExtra("id", 0);
        } else if (requestCode == 11 && resultCode == RESULT_OK) // 了解途径
        {
            String name = data.getStringExtra("HunYin");
            ld_tj.setText(name);
            ld_tjId = data.getIntExtra("id", 0);
        } else if (requestCode == 15 && resultCode == RESULT_OK) // 意向户型
        {
            String name = data.getStringExtra("HunYin");
            ld_hx.setText(name);
            ld_hxId = data.getIntExtra("id", 0);
        }


    }

    /**
     * Builds the three picker columns from the city tree. A province without cities or a city
     * without areas still gets an empty inner list, so the indices of the three lists stay
     * aligned. A null or empty result only shows a loading toast.
     */
    private void ShowArea(final SyCityVm[] result) {
        if (result != null && result.length > 0) {
            cityList = Arrays.asList(result);
            for (int j = 0; j < result.length; j++) {
                ArrayList<String> options2 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3 = new ArrayList<>();
                SyCityVm segment = result[j];
                options1Items.add(segment.getName());
                List<SySecondAreaVm> list2 = segment.getSecondAreas();
                if (list2 != null && list2.size() > 0) {
                    for (int f = 0; f < list2.size(); f++) {
                        SySecondAreaVm secondAreaVm = list2.get(f);
                        options2.add(secondAreaVm.getName());
                        List<SyAreaVm> list3 = secondAreaVm.getAreas();
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        if (list3 != null && list3.size() > 0) {
                            for (int e = 0; e < list3.size(); e++) {
                                options2Items_01.add(list3.get(e).getName());
                            }
                        }
                        options3.add(options2Items_01);
                    }
                }
                options2Items.add(options2);
                options3Items.add(options3);
            }
            OptionsPickerView1 pvOptions = new OptionsPickerView1.Builder(this, new OptionsPickerView1.OnOptionsSelectListener() {

                @Override

                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    // Names are read from the parallel lists with the same indices the wheel
                    // reports.
                    String tx = options1Items.get(options1);
                    String tx2 = options2Items.get(options1).get(option2);
                    String tx3 = options3Items.get(options1).get(option2).get(options3);
                    Sheng = tx;
                    Shi = tx2;
                    Qu = tx3;
                    selectCityVm = cityList.get(options1);
                    // selectCityVm, selectSecondAreaVm and selectAreaVm are reassigned only when
                    // the index checks pass; otherwise they keep their earlier values.
                    if (selectCityVm != null) {
                        List<SySecondAreaVm> list = selectCityVm.getSecondAreas();
                        if (list != null && list.size() > 0) {
                            if (option2 >= 1 && option2 <= list.size()) {
                                selectSecondAreaVm = list.get(option2 - 1);
                                if (selectSecondAreaVm != null) {
                                    List<SyAreaVm> listArea = selectSecondAreaVm.getAreas();
                                    if (options3 >= 1 && options3 <= listArea.size()) {
                                        selectAreaVm = listArea.get(options3 - 1);
                                    }
                                }
                            }
                        }
                    }


                    // Empty lower levels are left out of the label, e.g. "A", "B", "" gives "A -
                    // B" and "A", "", "" gives "A".
                    if (tx2.length() > 0) {
                        if (tx3.length() > 0) {
                            tx = tx + " - " + tx2 + " - " + tx3;
                            ld_qy.setText(tx);
                        } else {
                            tx = tx + " - " + tx2;
                            ld_qy.setText(tx);
                        }
                    } else {
                        ld_qy.setText(tx);
                    }

                }

            }).setTitleText("区域选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(18).build();  //滚轮字体大小
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } else {
            UiHelper.showToast(this, "请稍后，正在为你加载区域数据...");
        }

    }

    /**
     * Cancels any pending load before starting a new one, so only the latest response fills the
     * form.
     */
    private void getData(String Id) {
        ApiInputParams params = new ApiInputParams();
        params.put("Id", Id);
        if (this.mApiResponseBase != null) {
            this.mApiResponseBase.cancel();
        }
        this.mApiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean ok, ApiBaseReturn apiReturn) {
                // A failed call is ignored silently; the form is filled only when statusCode is 1
                // and the extend payload parses into SyLaiDianDetailVm.
                if (!ok) {
                    return;
                }

                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    mNewHouseDemand = apiReturn.fromExtend(SyLaiDianDetailVm.class);
                    if (mNewHouseDemand != null) {
                        updateBasis();
                    }
                }

            }
        };
        OpenApi.GetNHSalesCallDetail(params, true, this.mApiResponseBase);
    }


    /**
     * Copies the loaded record into the region state and every input, so saving without changes
     * sends the same values back.
     */
    private void updateBasis() {
        // Sheng, Shi and Qu (and the street) are copied only when the town is non-empty, matching the condition
        // below that builds the "pv-cit-tw" label.
        if (!StringUtils.isEmpty(mNewHouseDemand.getTw())) {
            Sheng = strone = mNewHouseDemand.getPv();
            Shi = strtwo = mNewHouseDemand.getCit();
            Qu = strthree = mNewHouseDemand.getTw();
            strfour = mNewHouseDemand.getTsp();
        }
        // This line reads mNewHouseDemand with no null guard; the later null checks are redundant
        // because the caller only gets here when it is non-null. Missing values of the fields that
        // are sent on save stay empty; the others show "-".
        ld_xml.setText(mNewHouseDemand.getC());
        ld_name.setText(mNewHouseDemand != null && mNewHouseDemand.getNa() != null ? mNewHouseDemand.getNa() : "");
        ld_phone.setText(mNewHouseDemand != null && mNewHouseDemand.getTel() != null ? mNewHouseDemand.getTel() : "");
        // getGd true shows "女" and false shows "男", matching the save mapping where "男" is
        // "false"; null shows "-".
        ld_sex.setText(mNewHouseDemand != null && mNewHouseDemand.getGd() != null ? mNewHouseDemand.getGd() ? "女" : "男" : "-");
        // Joins with bare hyphens, e.g. "P", "C", "T" gives "P-C-T", unlike the spaced " - " that
        // ShowArea uses.
        ld_qy.setText(mNewHouseDemand != null && mNewHouseDemand.getTw() != null ? mNewHouseDemand.getPv() + "-" + mNewHouseDemand.getCit() + "-" + mNewHouseDemand.getTw() : "-");
        // Stored dictionary ints are turned back into labels with UtilChen.getV, using the same
        // keys that SaveDate passes to getK.
        ld_sx.setText(mNewHouseDemand != null && mNewHouseDemand.getMc() != null ? UtilChen.getV(SyCommonDictVm.KEY_MAJORCONCERN, mNewHouseDemand.getMc().intValue()) : "-");
        ld_tj.setText(mNewHouseDemand != null && mNewHouseDemand.getWtl() != null ? UtilChen.getV(SyCommonDictVm.KEY_WAYTOLEARN, mNewHouseDemand.getWtl().intValue()) : "-");
        ld_hx.setText(mNewHouseDemand != null && mNewHouseDemand.getIfs() != null ? UtilChen.getV(SyCommonDictVm.KEY_YXHXJGSTATE, mNewHouseDemand.getIfs().intValue()) : "-");
        ld_Pay.setText(mNewHouseDemand != null && mNewHouseDemand.getITP() != null ? mNewHouseDemand.getITP() : "");
        ld_zd.setText(mNewHouseDemand != null && mNewHouseDemand.getDsk() != null ? mNewHouseDemand.getDsk() : "");
    }

}
