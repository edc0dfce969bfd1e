package com.pelvino.api.bean;

/** A department's figures for a day: calls, visits, follow-ups, listings, subscriptions, orders and contracts. */
public class GetStatisticalStatementVm {
    private int Ld;
    private int Lf;
    private int Gj;
    private int Fy;
    private int Rc;
    private int Rg;
    private int Qy;

    public int getLd() {
        return Ld;
    }

    public int getLf() {
        return Lf;
    }

    public int getGj() {
        return Gj;
    }

    public int getFy() {
        return Fy;
    }

    public int getRc() {
        return Rc;
    }

    public int getRg() {
        return Rg;
    }

    public int getQy() {
        return Qy;
    }
}
