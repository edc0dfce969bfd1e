package com.pelvino.xfbroker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.xfbroker.sl.activity.GB_FLB_YanZhengActivity;
import com.pelvino.xfbroker.sl.activity.LoginActivity;
import com.pelvino.xfbroker.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app at SplashActivity against the running stub server (the app's own setting), goes
 * through the company check and login with -Dcompany, -Daccount and -Dpassword, opens the work tab
 * entry -Dopen if given, then prints the texts of the screen it reaches and saves it as
 * target/app.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 4; step++) {
            try {
                a = App.next();
            } catch (AssertionError timedOut) {
                break;
            }
            if (a instanceof GB_FLB_YanZhengActivity) {
                App.type(a, R.id.et_company_id, System.getProperty("company", "1001"));
                App.click(a, R.id.btn_verify);
            } else if (a instanceof LoginActivity) {
                App.type(a, R.id.et_account, System.getProperty("account", "zhangsan"));
                App.type(a, R.id.et_password, System.getProperty("password", "123456"));
                App.click(a, R.id.btn_login);
            } else if (System.getProperty("open") != null && a.findViewById(R.id.lv_work) != null) {
                ListView work = (ListView) a.findViewById(R.id.lv_work);
                for (int i = 0; i < work.getAdapter().getCount(); i++) {
                    if (System.getProperty("open").equals(work.getAdapter().getItem(i))) {
                        work.performItemClick(null, i, i);
                    }
                }
            } else {
                break;
            }
        }
        Thread.sleep(1000);
        Server.idle();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName() + "\n" + App.texts(root) + "toast: " + App.toast());
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
