package com.pelvino.api.bean;

import java.io.Serializable;

/** A member's place in a project's duty rotation. */
public class SyWorkShiftVm implements Serializable {
    private String Id;
    private String Uname;
    private int Sort;

    public String getId() {
        return Id;
    }

    public String getUname() {
        return Uname;
    }

    public int getSort() {
        return Sort;
    }
}
