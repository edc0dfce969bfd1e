/*
 * Holds the editable subscription part that SyEditTradingVm carries as Rc. Numbers use the wrapper
 * types Integer and Double, so an unset value stays null rather than 0. Sam has a getter only,
 * while the other lists and Ptol can be replaced.
 */
package com.pelvino.api.bean;

import java.io.Serializable;
import java.util.List;

/** The subscription (认筹) of a trading record: buyers, room, booker, queue number, amounts, times, rooms queued, payments with their totals, and photos. */
public class SyEditRcVm implements Serializable {
    private List<SyTradingBuyerVm> Buyer;
    private String Rn;
    private String Yyp;
    /**
     * Rs, Ys and As are Integer and Ym is a Double. Unboxing any of them while null, into int or
     * double, throws a NullPointerException.
     */
    private Integer Rs;
    private Double Ym;
    private Integer Ys;
    private Integer As;
    /**
     * Rtm and Itm are stored as strings, and nothing here checks their format.
     */
    private String Rtm;
    private String Itm;
    private List<SySameRoomVm> Sam;
    /**
     * Pays and Ptol are separate fields. Nothing here recomputes Ptol from Pays, so after setPays
     * the caller must update Ptol as well.
     */
    private List<SyPaymentDetailVm> Pays;
    private SyPtolVm Ptol;
    private List<SyTradingImg> Img;
    /**
     * Uid has a setter but no getter, so nothing in this class reads it back.
     */
    private String Uid;

    public List<SyTradingBuyerVm> getBuyer() {
        return Buyer;
    }

    public void setBuyer(List<SyTradingBuyerVm> buyer) {
        Buyer = buyer;
    }

    public String getRn() {
        return Rn;
    }

    public void setRn(String rn) {
        Rn = rn;
    }

    public String getYyp() {
        return Yyp;
    }

    public void setYyp(String yyp) {
        Yyp = yyp;
    }

    public Integer getRs() {
        return Rs;
    }

    public void setRs(Integer rs) {
        Rs = rs;
    }

    public Double getYm() {
        return Ym;
    }

    public void setYm(Double ym) {
        Ym = ym;
    }

    public Integer getYs() {
        return Ys;
    }

    public void setYs(Integer ys) {
        Ys = ys;
    }

    public Integer getAs() {
        return As;
    }

    public void setAs(Integer as) {
        As = as;
    }

    public String getRtm() {
        return Rtm;
    }

    public void setRtm(String rtm) {
        Rtm = rtm;
    }

    public String getItm() {
        return Itm;
    }

    public void setItm(String itm) {
        Itm = itm;
    }

    public List<SySameRoomVm> getSam() {
        return Sam;
    }

    public List<SyPaymentDetailVm> getPays() {
        return Pays;
    }

    public void setPays(List<SyPaymentDetailVm> pays) {
        Pays = pays;
    }

    public SyPtolVm getPtol() {
        return Ptol;
    }

    public void setPtol(SyPtolVm ptol) {
        Ptol = ptol;
    }

    public List<SyTradingImg> getImg() {
        return Img;
    }

    public void setImg(List<SyTradingImg> img) {
        Img = img;
    }

    public void setUid(String uid) {
        Uid = uid;
    }
}
