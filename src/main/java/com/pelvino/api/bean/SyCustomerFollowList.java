package com.pelvino.api.bean;

import java.util.List;

/** One page of follow-ups: page Cp of Pc. */
public class SyCustomerFollowList {
    private List<SyCustomerFollow> List;
    private int Cp;
    private int Pc;

    public List<SyCustomerFollow> getList() {
        return List;
    }

    public int getCp() {
        return Cp;
    }

    public int getPc() {
        return Pc;
    }
}
