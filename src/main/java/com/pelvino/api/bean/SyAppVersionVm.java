package com.pelvino.api.bean;

/** The newest app version: number, name, changes and APK URL. */
public class SyAppVersionVm {
    private int Ver;
    private String Vna;
    private String Con;
    private String Url;

    public int getVer() {
        return Ver;
    }

    public String getVna() {
        return Vna;
    }

    public String getCon() {
        return Con;
    }

    public String getUrl() {
        return Url;
    }
}
