// Stand-in for the youth picker library (not served by any registry): the levels of a cascading
// picker, each level's choices keyed by the text picked one level up, and the texts picked.
package com.youth.picker.entity;

import java.util.Map;

public class PickerData {
    private String[] mFirstDatas;
    private Map<String, String[]> mSecondDatas;
    private Map<String, String[]> mThirdDatas;
    private Map<String, String[]> mFourthDatas;
    private final String[] mTexts = {"", "", "", ""};
    private String mInitSelectText;
    private int mHeight;

    public void setFirstDatas(String[] datas) {
        mFirstDatas = datas;
    }

    public String[] getFirstDatas() {
        return mFirstDatas;
    }

    public void setSecondDatas(Map<String, String[]> datas) {
        mSecondDatas = datas;
    }

    public void setThirdDatas(Map<String, String[]> datas) {
        mThirdDatas = datas;
    }

    public void setFourthDatas(Map<String, String[]> datas) {
        mFourthDatas = datas;
    }

    public void setInitSelectText(String text) {
        mInitSelectText = text;
    }

    public String getInitSelectText() {
        return mInitSelectText;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Picks the text at the level (1 to 4), clearing the deeper levels. */
    public void select(int level, String text) {
        mTexts[level - 1] = text;
        for (int i = level; i < mTexts.length; i++) {
            mTexts[i] = "";
        }
    }

    /** The texts picked so far, joined. */
    public String getSelectText() {
        return mTexts[0] + mTexts[1] + mTexts[2] + mTexts[3];
    }

    public String getSecondText() {
        return mTexts[1];
    }

    public String getThirdText() {
        return mTexts[2];
    }

    public String getFourthText() {
        return mTexts[3];
    }
}
