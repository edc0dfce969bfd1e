/*
 * Has no view of its own. onCreate at once launches the system's content picker for images with
 * multiple selection allowed. onActivityResult then copies each returned picture into the cache
 * directory, replies to the caller and finishes. The copies, not the content URIs, are handed
 * back, so the caller can read them as plain files.
 */
package com.pelvino.xfbroker.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures through the system's picker and answers them as files of the app, under
 * RESULT_SELECTED_IMAGES (an ArrayList of File).
 */
public class ImageAddActivity extends Activity {
    public static final String RESULT_SELECTED_IMAGES = "selected_images";

    public static void show(Activity from, int requestCode) {
        from.startActivityForResult(new Intent(from, ImageAddActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is not checked on return, since this activity starts no other request.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or with no data no result is set, so the caller gets the platform default
        // RESULT_CANCELED; finish() runs in every case.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // A multiple pick arrives as ClipData, and a single pick may come only through
            // getData(). getData() is used just when there is no ClipData, so one picture is not
            // added twice.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<File> files = new ArrayList<>();
            for (Uri uri : uris) {
                // nanoTime gives each copy its own name, such as Sy123456789.jpg, whatever the
                // picture's real format.
                File f = new File(getCacheDir(), "Sy" + System.nanoTime() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    files.add(f);
                } catch (Exception e) {
                    // an unreadable picture is left out
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(RESULT_SELECTED_IMAGES, files));
        }
        finish();
    }
}
