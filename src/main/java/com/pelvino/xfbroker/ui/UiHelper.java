package com.pelvino.xfbroker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.xfbroker.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Toasts and the other small UI helpers the screens share.
 */
public class UiHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast with an icon (R.drawable.ok or R.drawable.error) before the text. */
    public static void showToast(Context context, String text, int iconResId) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setBackgroundResource(R.color.toast_bg);
        tv.setPadding(30, 20, 30, 20);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(12);
        tv.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Loads the image at the URL into the view, off the main thread. */
    public static void setImage(final String url, final ImageView view, Object options) {
        view.setTag(url);
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // the view keeps its placeholder
                }
            }
        }.start();
    }
}
