package com.pelvino.api.bean;

import java.util.List;

/** One page of purchase demands: page Cp of Pc, Ic in all. */
public class SyQiuGouList {
    private List<QGListContentVm> List;
    private int Ic;
    private int Cp;
    private int Pc;

    public List<QGListContentVm> getList() {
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
