/*
 * Opened by reviewIcon with a url extra, it builds an ImageView as its content and lets UiHelper
 * load the picture into it. The base screen supplies the title bar with its back button.
 */
package com.pelvino.xfbroker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pelvino.xfbroker.ui.UiHelper;

/** Shows one image full screen. */
public class ImageBrowserActivity extends BaseBackActivity {
    public static final String RESULT_SELECTED_IMAGES = "selected_images";

    public static void reviewIcon(Context context, String url) {
        context.startActivity(new Intent(context, ImageBrowserActivity.class).putExtra("url", url));
    }

    @Override
    protected android.view.View getContentView() {
        ImageView iv = new ImageView(this);
        String url = getIntent().getStringExtra("url");
        // Without a url the screen shows an empty image view.
        if (url != null) {
            UiHelper.setImage(url, iv, null);
        }
        return iv;
    }

    @Override
    protected void initView() {
        setTitle("查看图片");
    }
}
