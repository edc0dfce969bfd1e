/*
 * A reusable single-choice picker. dict() supplies the entries and resultKey() names the extra for
 * the chosen label; subclasses override either one. initView shows the entries, colours the row
 * whose label equals the "current" extra, and on a tap returns RESULT_OK with label and key, then
 * finishes. The heading comes from the "title" extra, or falls back to 请选择.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.api.bean.SyDictVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.config.CommonDict;
import com.pelvino.xfbroker.ui.activity.BaseBackActivity;

import java.util.List;

/**
 * Picks one entry of a common dictionary (by its key): the current label is highlighted, and the
 * chosen label goes back as "HunYin" and its key as "id".
 */
public class CommonDictSelectActivity extends BaseBackActivity {

    /**
     * dictKey names the CommonDict dictionary to show. No title is put here, so this screen shows
     * 请选择.
     */
    public static void select(Activity activity, int requestCode, String current, String dictKey) {
        activity.startActivityForResult(new Intent(activity, CommonDictSelectActivity.class)
                .putExtra("current", current).putExtra("dict", dictKey), requestCode);
    }

    /**
     * Called once, in initView. The adapter and the click handler both capture the returned list,
     * so they index the same entries.
     */
    protected List<SyDictVm> dict() {
        return CommonDict.getInstance().getCommonDict(getIntent().getStringExtra("dict"));
    }

    /** The extra the chosen label goes back under. */
    protected String resultKey() {
        return "HunYin";
    }

    @Override
    protected int getContentResId() {
        return R.layout.common_dict_select;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title") == null ? "请选择" : getIntent().getStringExtra("title"));
        final List<SyDictVm> dict = dict();
        final String current = getIntent().getStringExtra("current");
        ListView lv = (ListView) findViewById(R.id.lv_dict);
        lv.setAdapter(new ArrayAdapter<SyDictVm>(this, R.layout.item_work, R.id.tv_work_item, dict) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The text is replaced with the label because ArrayAdapter would otherwise show
                // the entry's toString().
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(dict.get(position).getValue());
                // Highlighting compares labels, not keys: with current "男" only the 男 row turns
                // app_blue. A null current matches no row.
                tv.setTextColor(getResources().getColor(dict.get(position).getValue().equals(current) ? R.color.app_blue : R.color.content_text_color));
                return tv;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The key always goes back under "id", whatever resultKey() returns.
                setResult(RESULT_OK, new Intent().putExtra(resultKey(), dict.get(position).getValue()).putExtra("id", dict.get(position).getKey()));
                finish();
            }
        });
    }
}
