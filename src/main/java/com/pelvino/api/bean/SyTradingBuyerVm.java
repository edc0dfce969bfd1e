package com.pelvino.api.bean;

import java.io.Serializable;

/** A buyer: name, ID type (dictionary key), ID number, phone and address. */
public class SyTradingBuyerVm implements Serializable {
    private String Pna;
    private int Itp;
    private String Icd;
    private String Tel;
    private String Adr;

    public String getPna() {
        return Pna;
    }

    public int getItp() {
        return Itp;
    }

    public String getIcd() {
        return Icd;
    }

    public String getTel() {
        return Tel;
    }

    public String getAdr() {
        return Adr;
    }
}
