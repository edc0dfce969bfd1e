/*
 * Holds a serializable follow-up record. Most fields have setters, so an instance can be filled on
 * the device as well as read from a response.
 */
package com.pelvino.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A follow-up: its author, time, type, customer and content (with photo paths). */
public class SyCustomerFollow implements Serializable {
    /**
     * Id stays null until setId is called. SyMyReleaseVm copies it when it wraps a follow-up, so
     * set it before wrapping or the two ids differ.
     */
    private String Id;
    /**
     * Sending is a plain flag read by isSending. Nothing in this class sets or clears it on its
     * own.
     */
    private boolean Sending;
    private String Ty;
    private String Bn;
    private String Bi;
    /**
     * Tm is a java.util.Date, while most other beans keep times as strings.
     */
    private Date Tm;
    private String Cn;
    /**
     * Cp is replaced whole by setCp and may be null when no list was set.
     */
    private List<String> Cp;
    /**
     * Cna and CustomerTel have getters only, so only the filling code sets them.
     */
    private String Cna;
    private String CustomerTel;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isSending() {
        return Sending;
    }

    public void setSending(boolean sending) {
        Sending = sending;
    }

    public String getTy() {
        return Ty;
    }

    public void setTy(String ty) {
        Ty = ty;
    }

    public String getBn() {
        return Bn;
    }

    public void setBn(String bn) {
        Bn = bn;
    }

    public String getBi() {
        return Bi;
    }

    public void setBi(String bi) {
        Bi = bi;
    }

    public Date getTm() {
        return Tm;
    }

    public void setTm(Date tm) {
        Tm = tm;
    }

    public String getCn() {
        return Cn;
    }

    public void setCn(String cn) {
        Cn = cn;
    }

    public List<String> getCp() {
        return Cp;
    }

    public void setCp(List<String> cp) {
        Cp = cp;
    }

    public String getCna() {
        return Cna;
    }

    public String getCustomerTel() {
        return CustomerTel;
    }
}
