package com.pelvino.api.bean;

/** A call record in a list: the caller, phone, project, broker, call time, and whether reported. */
public class SyLaiDianVm {
    private String Id;
    private String Na;
    private String Tel;
    private String C;
    private String Bn;
    private String Ct;
    private boolean ISm;
    private String SdId;

    public String getId() {
        return Id;
    }

    public String getNa() {
        return Na;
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

    public boolean getISm() {
        return ISm;
    }

    public String getSdId() {
        return SdId;
    }
}
