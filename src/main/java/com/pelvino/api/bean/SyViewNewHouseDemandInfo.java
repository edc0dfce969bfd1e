package com.pelvino.api.bean;

/** A recommendation (a customer's demand for a new-house project) with its customer (Cid). */
public class SyViewNewHouseDemandInfo extends SyListContentVm {
    private String Cid;

    public String getCid() {
        return Cid;
    }
}
