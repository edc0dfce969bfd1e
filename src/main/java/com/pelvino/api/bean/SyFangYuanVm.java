package com.pelvino.api.bean;

/** A listing (房源 or 客源): its type, title, area, price, contact and the broker who entered it. */
public class SyFangYuanVm {
    private String Id;
    private int Type;
    private String TypeName;
    private String Title;
    private String Area;
    private String Price;
    private String Name;
    private String Tel;
    private String Bn;
    private String Tm;

    public String getId() {
        return Id;
    }

    public int getType() {
        return Type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getTitle() {
        return Title;
    }

    public String getArea() {
        return Area;
    }

    public String getPrice() {
        return Price;
    }

    public String getName() {
        return Name;
    }

    public String getBn() {
        return Bn;
    }

    public String getTm() {
        return Tm;
    }
}
