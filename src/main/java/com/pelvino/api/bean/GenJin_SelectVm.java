package com.pelvino.api.bean;

import java.io.Serializable;

/** The follow-up list's filter: sort field and order, keyword, dates, phone, follower, department. */
public class GenJin_SelectVm implements Serializable {
    private String Fie;
    private Integer Ord;
    private String Follower;
    private String Keyword;
    private String sTime;
    private String eTime;
    private String CustomerTel;
    private String DepartmentId;
    private String DepartmentName;

    public String getFie() {
        return Fie;
    }

    public void setFie(String fie) {
        Fie = fie;
    }

    public Integer getOrd() {
        return Ord;
    }

    public void setOrd(Integer ord) {
        Ord = ord;
    }

    public String getFollower() {
        return Follower;
    }

    public void setFollower(String follower) {
        Follower = follower;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getCustomerTel() {
        return CustomerTel;
    }

    public void setCustomerTel(String customerTel) {
        CustomerTel = customerTel;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }
}
