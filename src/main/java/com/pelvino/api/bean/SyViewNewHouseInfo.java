package com.pelvino.api.bean;

import java.io.Serializable;
import java.util.List;

/** A new-house project with its commission rules. */
public class SyViewNewHouseInfo implements Serializable {
    private String Id;
    private String Name;
    private List<SyCommissionRuleVm> CR;

    public List<SyCommissionRuleVm> getCR() {
        return CR;
    }
}
