package com.pelvino.api.bean;

import java.io.Serializable;

/** A row of a customer or recommendation list: the person, phone, broker, project and time. */
public class SyListContentVm implements Serializable {
    private String Id;
    private String Name;
    private String Tel;
    private String Bn;
    private String Pna;
    private String State;
    private String Tm;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getTel() {
        return Tel;
    }

    public String getBn() {
        return Bn;
    }

    public String getPna() {
        return Pna;
    }

    public String getState() {
        return State;
    }

    public String getTm() {
        return Tm;
    }
}
