/*
 * Pages through guide images, given as a string array extra, with a ViewPager. It creates one
 * ImageView per page on demand and removes it when the pager drops that page. A page-change
 * listener shows the start button only on the last page. Tapping the button records that the app
 * has been opened and moves on to LoginActivity.
 */
package com.pelvino.xfbroker.sl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.sl.util.SharedPreferencesUtil;
import com.pelvino.xfbroker.ui.UiHelper;

/**
 * The welcome guide: pages through the given images; the button on the last one marks the app as
 * opened and goes on to login.
 */
public class WelcomeGuideActivity extends Activity {
    private static final String EXTRA_IMAGES = "images";

    public static void show(Context context, String[] images) {
        context.startActivity(new Intent(context, WelcomeGuideActivity.class).putExtra(EXTRA_IMAGES, images));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        final String[] images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        final View start = findViewById(R.id.btn_start);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                // The array is read once in onCreate, and its length fixes the page count.
                return images.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so a view belongs to a page exactly
                // when it is that object.
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(WelcomeGuideActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UiHelper.setImage(images[position], iv, null);
                // Added to the container before returning, so the pager can display it.
                container.addView(iv);
                return iv;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with addView in instantiateItem, so only pages the pager keeps stay
                // attached.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // Visible only on the last index; with 3 images, that is position 2.
                start.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the first page, so the starting state is set here: with
        // one image or none, the button shows from the start.
        start.setVisibility(images.length <= 1 ? View.VISIBLE : View.GONE);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Writes first_open as false before moving on to login.
                SharedPreferencesUtil.putBoolean(WelcomeGuideActivity.this, "first_open", false);
                LoginActivity.showLoginActivity(WelcomeGuideActivity.this);
                finish();
            }
        });
    }
}
