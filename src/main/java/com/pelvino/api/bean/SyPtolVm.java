/*
 * Holds three nullable totals, each with a setter. None is derived from the others, so setting one
 * leaves the other two as they were.
 */
package com.pelvino.api.bean;

import java.io.Serializable;

/** Payment totals: income, expense and their balance. */
public class SyPtolVm implements Serializable {
    private Double Ssl;
    private Double Szc;
    private Double Stol;

    public Double getSsl() {
        return Ssl;
    }

    public void setSsl(Double ssl) {
        Ssl = ssl;
    }

    public Double getSzc() {
        return Szc;
    }

    public void setSzc(Double szc) {
        Szc = szc;
    }

    public Double getStol() {
        return Stol;
    }

    public void setStol(Double stol) {
        Stol = stol;
    }
}
