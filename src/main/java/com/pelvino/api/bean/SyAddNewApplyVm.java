package com.pelvino.api.bean;

import java.util.List;

/**
 * A deal's current values: business type (SelType 2 subscription, otherwise contract), buyer,
 * unit, amounts, payment method, mortgage data and buyers.
 */
public class SyAddNewApplyVm {
    private String Id;
    private int SelType;
    private String BuyName;
    private String sTime;
    private String eTime;
    private String HouseNum;
    private String ProjectId;
    private String Discount;
    private String Tel;
    private String PsnName;
    private String Contact;
    private double Area;
    private double Price;
    private double TotalPrice;
    private double Paid;
    private int PayMethod;
    private int BankVal;
    private int Limit;
    private boolean YN;
    private List<SyTelInfo> BuyList;

    public String getId() {
        return Id;
    }

    public int getSelType() {
        return SelType;
    }

    public String getBuyName() {
        return BuyName;
    }

    public String getsTime() {
        return sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public String getHouseNum() {
        return HouseNum;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getTel() {
        return Tel;
    }

    public String getPsnName() {
        return PsnName;
    }

    public String getContact() {
        return Contact;
    }

    public double getArea() {
        return Area;
    }

    public double getPrice() {
        return Price;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public double getPaid() {
        return Paid;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public int getBankVal() {
        return BankVal;
    }

    public int getLimit() {
        return Limit;
    }

    public boolean isYN() {
        return YN;
    }

    public List<SyTelInfo> getBuyList() {
        return BuyList;
    }
}
