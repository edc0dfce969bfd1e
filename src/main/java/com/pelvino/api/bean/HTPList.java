package com.pelvino.api.bean;

/** A floor plan of a project: type, layout, area, price and picture. */
public class HTPList {
    private String ProjectName;
    private String HX;
    private String HXFB;
    private String MJ;
    private String JG;
    private String Pic;

    public String getProjectName() {
        return ProjectName;
    }

    public String getHX() {
        return HX;
    }

    public String getHXFB() {
        return HXFB;
    }

    public String getMJ() {
        return MJ;
    }

    public String getJG() {
        return JG;
    }

    public String getPic() {
        return Pic;
    }
}
