package com.pelvino.api.bean;

import java.io.Serializable;

/** A recommendation's trading record: its project and its subscription (认筹) part Rc. */
public class SyEditTradingVm implements Serializable {
    private String Id;
    private String ProjectId;
    private SyEditRcVm Rc;

    public String getProjectId() {
        return ProjectId;
    }

    public SyEditRcVm getRc() {
        return Rc;
    }

    public void setRc(SyEditRcVm rc) {
        Rc = rc;
    }
}
