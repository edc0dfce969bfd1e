package com.pelvino.api.bean;

import java.io.Serializable;

/** A payment: its type (dictionary key), income (Szt 0) or expense, amount due and amount paid. */
public class SyPaymentDetailVm implements Serializable {
    private int Pt;
    private int Szt;
    private Double Pay;
    private Double Amt;

    public int getPt() {
        return Pt;
    }

    public int getSzt() {
        return Szt;
    }

    public Double getPay() {
        return Pay;
    }

    public Double getAmt() {
        return Amt;
    }
}
