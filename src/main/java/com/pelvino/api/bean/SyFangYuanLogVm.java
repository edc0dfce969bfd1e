package com.pelvino.api.bean;

/** A record of a listing: its log, survey or viewing (Type 1, 2, 3), who made it, when, and what. */
public class SyFangYuanLogVm {
    private String Bn;
    private String Tm;
    private String Cn;

    public String getBn() {
        return Bn;
    }

    public String getTm() {
        return Tm;
    }

    public String getCn() {
        return Cn;
    }
}
