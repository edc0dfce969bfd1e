package com.pelvino.api.bean;

import java.io.Serializable;

/** An ownership record: the broker and department a listing belongs to, and since when. */
public class SyGuiShuVm implements Serializable {
    private String Bn;
    private String Dn;
    private String Tm;

    public String getBn() {
        return Bn;
    }

    public String getDn() {
        return Dn;
    }

    public String getTm() {
        return Tm;
    }
}
