/*
 * Holds twenty-one counters: seven measures, each for day, week and month. There are getters only,
 * and every value is a String. Callers must parse a value before doing arithmetic, and must allow
 * for null or empty text.
 */
package com.pelvino.api.bean;

/** A project's deal counters for today (D), this week (W) and this month (M): subscriptions (Rc), orders (Rg) with amount and area, contracts (Qy) with amount and area. */
public class SyDealIncrementVm {
    /**
     * Subscription counts: Rc with the D, W and M suffixes.
     */
    private String RcD;
    private String RcW;
    private String RcM;
    /**
     * Order counts, with the amounts in Rgje* and the areas in Rgmj* below. Each comes in the same
     * day, week and month triple.
     */
    private String RgD;
    private String RgW;
    private String RgM;
    private String RgjeD;
    private String RgjeW;
    private String RgjeM;
    private String RgmjD;
    private String RgmjW;
    private String RgmjM;
    /**
     * Contract counts, with the amounts in Qyje* and the areas in Qymj*. They follow the same
     * suffix pattern, so a new measure needs three fields and three getters.
     */
    private String QyD;
    private String QyW;
    private String QyM;
    private String QyjeD;
    private String QyjeW;
    private String QyjeM;
    private String QymjD;
    private String QymjW;
    private String QymjM;

    public String getRcD() {
        return RcD;
    }

    public String getRcW() {
        return RcW;
    }

    public String getRcM() {
        return RcM;
    }

    public String getRgD() {
        return RgD;
    }

    public String getRgW() {
        return RgW;
    }

    public String getRgM() {
        return RgM;
    }

    public String getRgjeD() {
        return RgjeD;
    }

    public String getRgjeW() {
        return RgjeW;
    }

    public String getRgjeM() {
        return RgjeM;
    }

    public String getRgmjD() {
        return RgmjD;
    }

    public String getRgmjW() {
        return RgmjW;
    }

    public String getRgmjM() {
        return RgmjM;
    }

    public String getQyD() {
        return QyD;
    }

    public String getQyW() {
        return QyW;
    }

    public String getQyM() {
        return QyM;
    }

    public String getQyjeD() {
        return QyjeD;
    }

    public String getQyjeW() {
        return QyjeW;
    }

    public String getQyjeM() {
        return QyjeM;
    }

    public String getQymjD() {
        return QymjD;
    }

    public String getQymjW() {
        return QymjW;
    }

    public String getQymjM() {
        return QymjM;
    }
}
