package com.pelvino.api.bean;

/** A signed contract: its id and the path of its PDF. */
public class HeTongVm {
    private String Id;
    private String HtUrl;

    public String getId() {
        return Id;
    }

    public String getHtUrl() {
        return HtUrl;
    }
}
