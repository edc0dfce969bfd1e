package com.pelvino.api.bean;

/** A purchase demand in a list: the customer, phone, project (PId), broker and time. */
public class QGListContentVm {
    private String Id;
    private String Na;
    private String PId;
    private String Tel;
    private String C;
    private String Bn;
    private String Ct;

    public String getId() {
        return Id;
    }

    public String getNa() {
        return Na;
    }

    public String getPId() {
        return PId;
    }

    public String getTel() {
        return Tel;
    }

    public String getC() {
        return C;
    }

    public String getBn() {
        return Bn;
    }

    public String getCt() {
        return Ct;
    }
}
