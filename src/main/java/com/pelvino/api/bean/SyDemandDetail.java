package com.pelvino.api.bean;

import java.io.Serializable;
import java.util.List;

/** A client demand with its ownership (归属) records. */
public class SyDemandDetail implements Serializable {
    private String Id;
    private String Title;
    private List<SyGuiShuVm> Bls;

    public String getTitle() {
        return Title;
    }

    public List<SyGuiShuVm> getBls() {
        return Bls;
    }
}
