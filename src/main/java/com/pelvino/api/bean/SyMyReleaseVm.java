package com.pelvino.api.bean;

import java.io.Serializable;

/**
 * One of the broker's releases: Rt 1 is a follow-up (Fo), Rt 3 a reference (Re) to a follow-up
 * (Fg 1) or a broadcast (Fg 2).
 */
public class SyMyReleaseVm implements Serializable {
    private String Id;
    private int Rt;
    private SyCustomerFollow Fo;
    private SyReleaseRefVm Re;

    public SyMyReleaseVm() {
    }

    public SyMyReleaseVm(SyCustomerFollow follow) {
        Rt = 1;
        Fo = follow;
        Id = follow.getId();
    }

    public String getId() {
        return Id;
    }

    public int getRt() {
        return Rt;
    }

    public SyCustomerFollow getFo() {
        return Fo;
    }

    public void setFo(SyCustomerFollow fo) {
        Fo = fo;
    }

    public SyReleaseRefVm getRe() {
        return Re;
    }
}
