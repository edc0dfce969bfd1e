/*
 * Read-only entry of SyEditRcVm's Sam list, which has no setter there either, so entries come only
 * as filled.
 */
package com.pelvino.api.bean;

import java.io.Serializable;

/** Another customer queued for the same room. */
public class SySameRoomVm implements Serializable {
    /**
     * Rsn is a primitive int, so an unset value reads as 0.
     */
    private int Rsn;
    private String Cna;
    private String Ot;
    private String It;
    private String Sna;

    public int getRsn() {
        return Rsn;
    }

    public String getCna() {
        return Cna;
    }

    public String getOt() {
        return Ot;
    }

    public String getIt() {
        return It;
    }

    public String getSna() {
        return Sna;
    }
}
