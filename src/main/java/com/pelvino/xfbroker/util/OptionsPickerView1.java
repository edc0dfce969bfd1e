/*
 * show() walks the levels with nested callbacks. pick opens a list dialog for one level's choices,
 * and the chosen index selects the next level's list, so level 2 is mLevel2.get(p1) and level 3 is
 * mLevel3.get(p1).get(p2). setPicker must come first. The Builder holds the context, listener and
 * title that every dialog shares. The listener runs once all levels are answered, and not at all
 * if a dialog is dismissed without a choice.
 */
package com.pelvino.xfbroker.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * A cascading picker of two or three levels, one list dialog a level; the listener gets the
 * positions picked at each level (0 where a level has no choices).
 */
public class OptionsPickerView1 {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        /**
         * The same title is shown on the dialog of each level.
         */
        private String mTitle;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView1 build() {
            return new OptionsPickerView1(this);
        }
    }

    private final Builder mBuilder;
    private List<String> mLevel1;
    private List<? extends List<String>> mLevel2;
    private List<? extends List<? extends List<String>>> mLevel3;

    private OptionsPickerView1(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<String> level1, List<? extends List<String>> level2) {
        // Two levels only: with no third list, each pick ends with 0 as the third position.
        setPicker(level1, level2, null);
    }

    public void setPicker(List<String> level1, List<? extends List<String>> level2, List<? extends List<? extends List<String>>> level3) {
        mLevel1 = level1;
        mLevel2 = level2;
        mLevel3 = level3;
    }

    public void show() {
        pick(mLevel1, new Picked() {
            @Override
            public void picked(final int p1) {
                final List<String> cities = mLevel2 == null ? null : mLevel2.get(p1);
                pick(cities, new Picked() {
                    @Override
                    public void picked(final int p2) {
                        // When the chosen province has no cities, p2 is 0 and no third level is
                        // looked up; with level1 [A, B] and no cities under B, picking B gives 1,
                        // 0, 0.
                        List<String> districts = mLevel3 == null || cities.isEmpty() ? null : mLevel3.get(p1).get(p2);
                        pick(districts, new Picked() {
                            @Override
                            public void picked(int p3) {
                                // The view argument is null here.
                                mBuilder.mListener.onOptionsSelect(p1, p2, p3, null);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Picked {
        void picked(int position);
    }

    /** Asks for one of the choices, or goes on with 0 where there are none. */
    private void pick(List<String> choices, final Picked then) {
        // An empty or absent level is skipped without a dialog; with nothing set, show() calls the
        // listener at once with 0, 0, 0.
        if (choices == null || choices.isEmpty()) {
            then.picked(0);
            return;
        }
        new AlertDialog.Builder(mBuilder.mContext).setTitle(mBuilder.mTitle)
                .setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the shown list, the same as the position in
                        // choices.
                        then.picked(which);
                    }
                }).show();
    }
}
