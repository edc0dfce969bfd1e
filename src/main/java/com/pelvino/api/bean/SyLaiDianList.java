package com.pelvino.api.bean;

import java.util.List;

/** One page of call records: page Cp of Pc. */
public class SyLaiDianList {
    private List<SyLaiDianVm> List;
    private int Cp;
    private int Pc;

    public List<SyLaiDianVm> getList() {
        return List;
    }

    public int getCp() {
        return Cp;
    }

    public int getPc() {
        return Pc;
    }
}
