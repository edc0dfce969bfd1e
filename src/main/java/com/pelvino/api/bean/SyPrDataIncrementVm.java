package com.pelvino.api.bean;

/** A project's call and visit counters for today (D), this week (W) and this month (M): new calls (Ldxz), new demands (Qgxz), calls that became demands (Ldzqg), new visits (Dfxz), call and demand follow-ups (Ldgj, Qggj). */
public class SyPrDataIncrementVm {
    private String LdxzD;
    private String LdxzW;
    private String LdxzM;
    private String QgxzD;
    private String QgxzW;
    private String QgxzM;
    private String LdzqgD;
    private String LdzqgW;
    private String LdzqgM;
    private String DfxzD;
    private String DfxzW;
    private String DfxzM;
    private String LdgjD;
    private String LdgjW;
    private String LdgjM;
    private String QggjD;
    private String QggjW;
    private String QggjM;

    public String getLdxzD() {
        return LdxzD;
    }

    public String getLdxzW() {
        return LdxzW;
    }

    public String getLdxzM() {
        return LdxzM;
    }

    public String getQgxzD() {
        return QgxzD;
    }

    public String getQgxzW() {
        return QgxzW;
    }

    public String getQgxzM() {
        return QgxzM;
    }

    public String getLdzqgD() {
        return LdzqgD;
    }

    public String getLdzqgW() {
        return LdzqgW;
    }

    public String getLdzqgM() {
        return LdzqgM;
    }

    public String getDfxzD() {
        return DfxzD;
    }

    public String getDfxzW() {
        return DfxzW;
    }

    public String getDfxzM() {
        return DfxzM;
    }

    public String getLdgjD() {
        return LdgjD;
    }

    public String getLdgjW() {
        return LdgjW;
    }

    public String getLdgjM() {
        return LdgjM;
    }

    public String getQggjD() {
        return QggjD;
    }

    public String getQggjW() {
        return QggjW;
    }

    public String getQggjM() {
        return QggjM;
    }
}
