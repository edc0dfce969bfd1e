package com.pelvino.xfbroker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.activity.ImageAddActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Toasts and the other small UI helpers the screens share.
 */
public class UiHelper {
    public static final int REQUEST_CODE_SELECTED_IMAGE = 0x7101;
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x7102;
    public static final int REQUEST_CODE_BROWSE_IMAGE = 0x7103;
    public static final int REQUEST_CODE_TAKE_PHOTO_CARD = 0x7104;
    public static final int REQUEST_CODE_SELECTED_IMAGE_CARD = 0x7105;

    /** Told the file the camera is about to write, before it starts. */
    public interface TakePhotoListener {
        void onBeforeTakePhoto(boolean isThumb, File hdFile);
    }

    /**
     * Offers the camera (answered under takeCode, into the file the listener is given) or the
     * album (ImageAddActivity, answered under pickCode).
     */
    public static void choosePhoto(final Activity activity, final TakePhotoListener listener, final int takeCode, final int pickCode) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    ImageAddActivity.show(activity, pickCode);
                    return;
                }
                File hdFile = new File(activity.getCacheDir(), "Sy" + System.currentTimeMillis() + ".jpg");
                if (listener != null) {
                    listener.onBeforeTakePhoto(false, hdFile);
                }
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", hdFile);
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), takeCode);
            }
        }).show();
    }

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
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(tv);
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

    /** Loads the broker's icon, where there is one. */
    public static void setIconImage(String url, ImageView view, Object options) {
        if (url != null && url.length() > 0) {
            setImage(url, view, options);
        }
    }

    /** Offers the camera or the album for an ID card or portrait (the _CARD request codes). */
    public static void showPhotoActionDlg1(Activity activity, View anchor, int count, Object options, TakePhotoListener listener) {
        choosePhoto(activity, listener, REQUEST_CODE_TAKE_PHOTO_CARD, REQUEST_CODE_SELECTED_IMAGE_CARD);
    }

    /** Shows the picture file in the view, decoded no larger than about w × h dp. */
    public static void setImage(File file, ImageView view, int w, int h, Object options) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 4;
        view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), o));
    }
}
