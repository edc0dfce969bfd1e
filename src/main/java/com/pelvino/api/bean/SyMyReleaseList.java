package com.pelvino.api.bean;

import java.util.List;

/** One page of the broker's own releases: page Cp of Pc. */
public class SyMyReleaseList {
    private List<SyMyReleaseVm> List;
    private int Cp;
    private int Pc;

    public List<SyMyReleaseVm> getList() {
        return List;
    }

    public int getCp() {
        return Cp;
    }

    public int getPc() {
        return Pc;
    }
}
