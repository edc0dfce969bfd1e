/*
 * First step of starting an application. It shows the type labels in a plain list, and a tap opens
 * the deal picker with the matching form class and the label as its title. TYPES and FORMS are
 * parallel arrays indexed by list position, so the row the user taps decides both what the next
 * screen is called and which form it opens.
 */
package com.pelvino.xfbroker.gongban.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.activity.XbAJBiangGengActivity;
import com.pelvino.xfbroker.sl.activity.XbAddSQGengMingActivity;
import com.pelvino.xfbroker.sl.activity.XbAddSQHuanFangActivity;
import com.pelvino.xfbroker.sl.activity.XbAddSQQYYanQiActivity;
import com.pelvino.xfbroker.sl.activity.XbTuiFangActivity;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

/** 发起申请: the kinds of application a broker can start; each goes on to pick its deal. */
public class XbShenQingType extends BaseBackActivity {
    /**
     * Entry i here goes with FORMS[i]. For example, position 1 pairs 签约延期申请 with
     * XbAddSQQYYanQiActivity. A type must be added to both arrays at the same index, or a tap
     * picks the wrong form or runs past the end of FORMS.
     */
    static final String[] TYPES = {"退房申请", "签约延期申请", "换房申请", "更名申请", "按揭资料变更申请"};
    static final Class[] FORMS = {XbTuiFangActivity.class, XbAddSQQYYanQiActivity.class, XbAddSQHuanFangActivity.class,
            XbAddSQGengMingActivity.class, XbAJBiangGengActivity.class};

    public static void show(Context context) {
        context.startActivity(new Intent(context, XbShenQingType.class));
    }

    @Override
    protected int getContentResId() {
        // Borrows the dictionary picker's layout only for its lv_dict list.
        return R.layout.common_dict_select;
    }

    @Override
    protected void initView() {
        setTitle("发起申请");
        ListView lv = (ListView) findViewById(R.id.lv_dict);
        lv.setAdapter(new ArrayAdapter<>(this, R.layout.item_work, R.id.tv_work_item, TYPES));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // FORMS is a raw Class array passed where a subclass of
                // XbJYAddShenQingParentActivity is expected, so every entry must extend that
                // class.
                XbAddShenQingActivity.show(XbShenQingType.this, FORMS[position], TYPES[position]);
            }
        });
    }
}
