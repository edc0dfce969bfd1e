package com.pelvino.xfbroker.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Saving, scaling and announcing pictures. */
public class ImageUtils {

    /** Writes the bitmap as a JPEG in the app's picture folder. */
    public static File saveImage(Context context, String fileName, Bitmap bitmap) throws IOException {
        File file = new File(context.getExternalFilesDir(null), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Tells the media scanner about the picture. */
    public static void scanPhoto(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * A new temporary copy of the picture, scaled down to fit maxW × maxH; the caller deletes it.
     * The original is never returned.
     */
    public static File compressImage(Context context, String path, int maxW, int maxH) {
        File out = new File(context.getCacheDir(), "cmp" + System.nanoTime() + ".jpg");
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            Bitmap bitmap = null;
            if (o.outWidth > 0) {
                o.inJustDecodeBounds = false;
                o.inSampleSize = 1;
                while (o.outWidth / (o.inSampleSize * 2) >= maxW || o.outHeight / (o.inSampleSize * 2) >= maxH) {
                    o.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeFile(path, o);
            }
            if (bitmap != null) {
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                }
            } else {
                Files.copy(new File(path).toPath(), out.toPath());
            }
        } catch (IOException e) {
            // an unreadable picture leaves no copy, so its upload fails
        }
        return out;
    }

    /** The picture scaled to cover w × h and cut to that size around its centre. */
    public static Bitmap clipImage(Resources res, int resId, int w, int h) {
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(w, Math.round(src.getWidth() * scale)), Math.max(h, Math.round(src.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2, (scaled.getHeight() - h) / 2, w, h);
    }
}
