package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.api.bean.SyConstDict;
import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Picks one entry of the follow-up sort dictionaries, by the title it is given: "排序字段" (the
 * field) or "排序" (the order). Returns the label as "HunYin" and the key as "id".
 */
public class CommonDictSelectActivity1 extends BaseBackActivity {
    private static final List<SyDictVm> SORT_FIELDS = Arrays.asList(new SyDictVm(0, "评论时间"), new SyDictVm(1, "跟进时间"));

    public static void select(Activity activity, int requestCode, String current, String title) {
        activity.startActivityForResult(new Intent(activity, CommonDictSelectActivity1.class)
                .putExtra("current", current).putExtra("title", title), requestCode);
    }

    protected List<SyDictVm> dict() {
        return "排序字段".equals(getIntent().getStringExtra("title")) ? SORT_FIELDS : SyConstDict.PaiXu;
    }

    @Override
    protected int getContentResId() {
        return R.layout.common_dict_select;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        final List<SyDictVm> dict = dict();
        final String current = getIntent().getStringExtra("current");
        ListView lv = (ListView) findViewById(R.id.lv_dict);
        lv.setAdapter(new ArrayAdapter<SyDictVm>(this, R.layout.item_work, R.id.tv_work_item, dict) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(dict.get(position).getValue());
                tv.setTextColor(getResources().getColor(dict.get(position).getValue().equals(current) ? R.color.app_blue : R.color.content_text_color));
                return tv;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("HunYin", dict.get(position).getValue()).putExtra("id", dict.get(position).getKey()));
                finish();
            }
        });
    }
}
