package com.pelvino.xfbroker.gongban.view;

import android.app.Activity;

import com.pelvino.xfbroker.util.PhotoSelectorView1;

/** The photo row under its older name. */
public class PhotoSelectorView extends PhotoSelectorView1 {
    public PhotoSelectorView(Activity activity, int max) {
        super(activity, max);
    }
}
