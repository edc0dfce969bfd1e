package com.pelvino.api.bean;

/** The broker's verified identity: the real name. */
public class RenZhengDetailVm {
    private String Name;

    public String getName() {
        return Name;
    }
}
