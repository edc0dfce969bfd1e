package com.pelvino.api.bean;

import java.io.Serializable;

/** A release's reference: Fg 1 a follow-up, 2 a broadcast, Fid its id, Cn its text. */
public class SyReleaseRefVm implements Serializable {
    private int Fg;
    private String Fid;
    private String Cn;

    public int getFg() {
        return Fg;
    }

    public String getFid() {
        return Fid;
    }

    public String getCn() {
        return Cn;
    }
}
