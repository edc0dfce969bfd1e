/*
 * One serializable bean serves both as a full call record and as a filter. The record fields have
 * getters only. Setters exist for exactly seven fields: the three dictionary keys Mc, Wtl and Ifs,
 * and the four date bounds. So a filter is built by setting just those.
 */
package com.pelvino.api.bean;

import java.io.Serializable;

/**
 * A call record whole (project, caller, sex Gd true for 女, region, dictionary keys, price and
 * keywords), or, as a filter, the dictionary keys and the call (Sct-Ect) and visit (Sft-Eft)
 * date ranges to look for.
 */
public class SyLaiDianDetailVm implements Serializable {
    private String Id;
    private String C;
    private String Na;
    private String Tel;
    /**
     * Gd is a Boolean, so null leaves the sex unset. Unboxing null into a boolean throws a
     * NullPointerException.
     */
    private Boolean Gd;
    private String Pv;
    private String Cit;
    private String Tw;
    private String Tsp;
    /**
     * Mc, Wtl and Ifs are Integer, so a filter can leave a key null, which is distinct from key 0.
     */
    private Integer Mc;
    private Integer Wtl;
    private Integer Ifs;
    private String ITP;
    private String Dsk;
    /**
     * Each range is a pair of strings, start then end: Sct to Ect for calls and Sft to Eft for
     * visits. Either bound may stay null, and nothing here checks that the start comes before the
     * end.
     */
    private String Sct;
    private String Ect;
    private String Sft;
    private String Eft;

    public String getId() {
        return Id;
    }

    public String getC() {
        return C;
    }

    public String getNa() {
        return Na;
    }

    public String getTel() {
        return Tel;
    }

    public Boolean getGd() {
        return Gd;
    }

    public String getPv() {
        return Pv;
    }

    public String getCit() {
        return Cit;
    }

    public String getTw() {
        return Tw;
    }

    public String getTsp() {
        return Tsp;
    }

    public Integer getMc() {
        return Mc;
    }

    public void setMc(Integer mc) {
        Mc = mc;
    }

    public Integer getWtl() {
        return Wtl;
    }

    public void setWtl(Integer wtl) {
        Wtl = wtl;
    }

    public Integer getIfs() {
        return Ifs;
    }

    public void setIfs(Integer ifs) {
        Ifs = ifs;
    }

    public String getITP() {
        return ITP;
    }

    public String getDsk() {
        return Dsk;
    }

    public String getSct() {
        return Sct;
    }

    public void setSct(String sct) {
        Sct = sct;
    }

    public String getEct() {
        return Ect;
    }

    public void setEct(String ect) {
        Ect = ect;
    }

    public String getSft() {
        return Sft;
    }

    public void setSft(String sft) {
        Sft = sft;
    }

    public String getEft() {
        return Eft;
    }

    public void setEft(String eft) {
        Eft = eft;
    }
}
