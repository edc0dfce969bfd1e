package com.pelvino.api.bean;

import java.io.Serializable;

/** A commission rule: its name, its rate and whether it is in force (IS). */
public class SyCommissionRuleVm implements Serializable {
    private String Na;
    private String Rt;
    private boolean IS;

    public String getNa() {
        return Na;
    }

    public String getRt() {
        return Rt;
    }

    public boolean isIS() {
        return IS;
    }
}
