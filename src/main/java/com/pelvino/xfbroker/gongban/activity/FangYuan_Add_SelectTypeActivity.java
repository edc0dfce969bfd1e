/*
 * Shows a list of listing subtypes for adding a new entry, chosen by the integer extra "TypeNum"
 * passed through show(). initView picks one of four fixed SyDictVm lists by that number (1 sale, 4
 * rent, 2 wanted-to-buy, 3 wanted-to-rent, matching the headings it sets) and loads it into
 * CommonDictModeListAdapter via setDateView. A row tap forwards the chosen key to a registration
 * screen: KeYuanRegistActivity for 2 and 3, GB_FangYuanRegistActivity otherwise. The ll_cs and
 * ll_cz tabs replace the shared Type list with the sale or rent set and reload the adapter.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;
import com.pelvino.xfbroker.xbui.adapter.CommonDictModeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FangYuan_Add_SelectTypeActivity extends BaseBackActivity implements View.OnClickListener{

    private ListView typeLV;
    private LinearLayout ll_cs,ll_cz;
    private CommonDictModeListAdapter TypeAdapter;
    private String TypeName="";//用来给Item选中是存值
    private TextView text_nan;//根据出租 出售 求租 求购 设置标题
    /**
     * Shared by the click listener and the tab handler; whichever set*DateView ran last decides
     * what a row position refers to.
     */
    private List<SyDictVm> Type;
    /**
     * The type goes into the TypeNum extra; initView reads it with a default of 1, so an intent
     * without it behaves as sale.
     */
    public static void show(Context context,int type) {
        Intent intent = new Intent(context, FangYuan_Add_SelectTypeActivity.class);
        intent.putExtra("TypeNum",type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.gb_addfy_typeitem;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.xb_title_sixin;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("新增房源");
        mBtnRight.setVisibility(View.GONE);
        typeLV = (ListView) findViewById(R.id.type_lv);// 侧边列表
        ll_cs = (LinearLayout) findViewById(R.id.ll_cs);
        ll_cz = (LinearLayout) findViewById(R.id.ll_cz);
        ll_cs.setOnClickListener(this);

        ll_cz.setOnClickListener(this);
        text_nan = (TextView) findViewById(R.id.text_nan);

        TypeAdapter = new CommonDictModeListAdapter();
        typeLV.setAdapter(TypeAdapter);

        // The number decides both the heading and which list is built, and the branch has to
        // assign Type before setDateView runs below, since the adapter is filled from it.
        if (getIntent().getIntExtra("TypeNum",1)==1)
        {
            text_nan.setText("出售");
            setCSDateView();
        }else if (getIntent().getIntExtra("TypeNum",1)==4)
        {
            text_nan.setText("出租");
            setCZDateView();
        }else if (getIntent().getIntExtra("TypeNum",1)==2)
        {
            text_nan.setText("求购");
            setGQDateView();
        }else if (getIntent().getIntExtra("TypeNum",1)==3)
        {
            text_nan.setText("求租");
            setGZDateView();
        }
        // Runs once here with the list just built; onClick calls it again after each tab switch.
        setDateView();
        typeLV.setDividerHeight(0);
        typeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Type is read at click time, so after a tab switch the position indexes the list
                // currently shown, while the target screen is still chosen by TypeNum.
                if (Type.get(position)!=null)
                {
                    // 2 and 3 are the wanted cases and go to client registration; e.g. TypeNum 3
                    // with the first row tapped sends key 18.
                    if (getIntent().getIntExtra("TypeNum",1)==3||getIntent().getIntExtra("TypeNum",1)==2)
                    {
                        KeYuanRegistActivity.newKeYuan(FangYuan_Add_SelectTypeActivity.this,Type.get(position).getKey());
                    }else
                    {
                        GB_FangYuanRegistActivity.newFangYuan(FangYuan_Add_SelectTypeActivity.this,Type.get(position).getKey());
                    }
                }

            }
            });
    }

    /**
     * Keys are fixed per list (sale 0–4, rent 6–10, wanted-to-buy 12–15, wanted-to-rent 18–21),
     * and the key, not the row position, is what reaches the registration screen.
     */
    private void setCSDateView() {//设置出售的item选项数据
        Type = new ArrayList<>();
        Type.add(new SyDictVm(0,"出售住宅"));
        Type.add(new SyDictVm(1,"出售商铺"));
        Type.add(new SyDictVm(2,"出售写字楼"));
        Type.add(new SyDictVm(3,"出售厂房"));
        Type.add(new SyDictVm(4,"出售别墅"));
    }
    private void setCZDateView() {//设置出租的item选项数据
        Type = new ArrayList<>();
        Type.add(new SyDictVm(6,"出租住宅"));
        Type.add(new SyDictVm(7,"出租商铺"));
        Type.add(new SyDictVm(8,"出租写字楼"));
        Type.add(new SyDictVm(9,"出租厂房"));
        Type.add(new SyDictVm(10,"出租别墅"));
    }
    private void setGQDateView() {//设置求购的item选项数据
        Type = new ArrayList<>();
        Type.add(new SyDictVm(12,"求购住宅"));
        Type.add(new SyDictVm(13,"求购商铺"));
        Type.add(new SyDictVm(14,"求购写字楼"));
        Type.add(new SyDictVm(15,"求购厂房"));
    }
    private void setGZDateView() {//设置求租的item选项数据
        Type = new ArrayList<>();
        Type.add(new SyDictVm(18,"求租住宅"));
        Type.add(new SyDictVm(19,"求租商铺"));
        Type.add(new SyDictVm(20,"求租写字楼"));
        Type.add(new SyDictVm(21,"求租厂房"));
    }

    /**
     * Clears and refills the adapter from Type; TypeName is never assigned in this class, so it is
     * always passed as empty.
     */
    private void setDateView() {
        TypeAdapter.clearHaiBaoList();
        TypeAdapter.addHaiBaoList(Type, TypeName);
        TypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Marks the tapped tab white and the other app_bg, then rebuilds Type and reloads the
        // adapter.
        if (v==ll_cs)//根据所选类型切换列表的数据源
        {
            ll_cs.setBackgroundColor(ll_cs.getResources().getColor(R.color.white));
            ll_cz.setBackgroundColor(ll_cz.getResources().getColor(R.color.app_bg));
            setCSDateView();
            setDateView();
        }else if (v==ll_cz)
        {
            ll_cz.setBackgroundColor(ll_cz.getResources().getColor(R.color.white));
            ll_cs.setBackgroundColor(ll_cs.getResources().getColor(R.color.app_bg));
            setCZDateView();
            setDateView();
        }
    }
}
