package com.pelvino.api.bean;

import java.io.Serializable;

/** A department the broker may see: I id, N name, P parent id, C key. */
public class GetPermissionDepartmentListVm implements Serializable {
    private String I;
    private String N;
    private String P;
    private int C;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getN() {
        return N;
    }

    public void setN(String n) {
        N = n;
    }

    public String getP() {
        return P;
    }

    public int getC() {
        return C;
    }

    public void setC(int c) {
        C = c;
    }
}
