/*
 * Keeps its own list of the chosen files in mFiles; refresh() rebuilds the thumbnail row from it
 * and decides whether the add button shows. Files arrive only through setSelectedPhotoList, which
 * replaces the whole list and may call the change listener. The add button only starts
 * UiHelper.choosePhoto, so the owner must pass the picked files back in. getView() returns the
 * inflated row for the caller to attach.
 */
package com.pelvino.xfbroker.util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.ui.UiHelper;
import com.pelvino.xfbroker.ui.activity.ImageBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of photo thumbnails with an add button (camera or album, answered to the activity under
 * UiHelper's request codes), up to a maximum count. A thumbnail opens the picture.
 */
public class PhotoSelectorView1 {
    public interface OnSelectedPhotoChangeListener {
        void onSelectedPhotoChange();
    }

    private final Activity mActivity;
    private final int mMax;
    private final View mView;
    private final LinearLayout mPhotos;
    private final TextView mAdd;
    private final List<File> mFiles = new ArrayList<>();
    private OnSelectedPhotoChangeListener mChangeListener;
    private UiHelper.TakePhotoListener mTakePhotoListener;

    public PhotoSelectorView1(final Activity activity, int max) {
        mActivity = activity;
        mMax = max;
        // Inflated without a parent, so the caller adds getView() to its own layout.
        mView = LayoutInflater.from(activity).inflate(R.layout.photo_selector, null);
        mPhotos = (LinearLayout) mView.findViewById(R.id.ll_photos);
        mAdd = (TextView) mView.findViewById(R.id.tv_photo_add);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take-photo listener is read at click time, so setTakePhotoListener may be
                // called after construction.
                UiHelper.choosePhoto(mActivity, mTakePhotoListener, UiHelper.REQUEST_CODE_TAKE_PHOTO, UiHelper.REQUEST_CODE_SELECTED_IMAGE);
            }
        });
        // With no files yet, this only sets the add button, which is visible when the maximum is
        // above zero.
        refresh();
    }

    public void setOnSelectedPhotoChangeListener(OnSelectedPhotoChangeListener listener) {
        mChangeListener = listener;
    }

    public void setTakePhotoListener(UiHelper.TakePhotoListener listener) {
        mTakePhotoListener = listener;
    }

    /** Shows these photos; mode 1 is the stored ones, 2 those just uploaded. */
    public void setSelectedPhotoList(List<File> files, int mode, boolean notify) {
        // The entries are copied, so later changes to the caller's list do not show until the next
        // call.
        mFiles.clear();
        mFiles.addAll(files);
        refresh();
        if (notify && mChangeListener != null) {
            mChangeListener.onSelectedPhotoChange();
        }
    }

    public View getView() {
        return mView;
    }

    private void refresh() {
        mPhotos.removeAllViews();
        int size = LocalDisplay.dp2px(64);
        for (final File f : mFiles) {
            ImageView iv = new ImageView(mActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundResource(R.color.app_bg);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so 4000×3000 becomes 1000×750, which is enough
            // for a 64 dp thumbnail.
            o.inSampleSize = 4;
            iv.setImageBitmap(BitmapFactory.decodeFile(f.getPath(), o));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowserActivity.reviewIcon(mActivity, Uri.fromFile(f).toString());
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = LocalDisplay.dp2px(6);
            mPhotos.addView(iv, lp);
        }
        // The add button hides once the count reaches the maximum, for example 3 photos with a
        // maximum of 3.
        mAdd.setVisibility(mFiles.size() < mMax ? View.VISIBLE : View.GONE);
    }
}
