/*
 * A screen with no layout that turns the passed recommendation into one line of plain text, opens
 * the system chooser for ACTION_SEND and finishes at once.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvino.api.bean.SyListContentVm;

/** Shares a recommendation through Android's share sheet. */
public class TuiJianShareActivity1 extends Activity {

    public static void show(Activity from, SyListContentVm vm) {
        from.startActivity(new Intent(from, TuiJianShareActivity1.class).putExtra("demand", vm));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyListContentVm vm = (SyListContentVm) getIntent().getSerializableExtra("demand");
        if (vm != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "推荐客户：" + vm.getName() + "，推荐项目：" + vm.getPna() + "，推荐人：" + vm.getBn());
            startActivity(Intent.createChooser(send, "分享推荐"));
        }
        // Finishes in every case, so with no demand extra it closes without showing anything.
        finish();
    }
}
