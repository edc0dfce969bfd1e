package com.pelvino.api.bean;

import java.util.List;

/** One page of customers: page Cp of Pc, Ic in all. */
public class SyCustomerList {
    private List<SyListContentVm> List;
    private int Ic;
    private int Cp;
    private int Pc;

    public List<SyListContentVm> getList() {
        return List;
    }

    public int getIc() {
        return Ic;
    }

    public int getCp() {
        return Cp;
    }

    public int getPc() {
        return Pc;
    }
}
