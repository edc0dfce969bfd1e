package com.pelvino.api.bean;

import java.io.Serializable;

/** A room of a project: id, its sales-control id (IId), number (RN) and display name (Rn). */
public class XiaoKongVm implements Serializable {
    private String Id;
    private String IId;
    private String RN;
    private String Rn;

    public String getId() {
        return Id;
    }

    public String getIId() {
        return IId;
    }

    public String getRN() {
        return RN;
    }

    public String getRn() {
        return Rn;
    }
}
