package com.pelvino.api.bean;

/** A ranking place (RNum, Name, Num), or a day's count (TargetDate, Value) at its date (Date). */
public class SyAppointmentRankingVm {
    private int RNum;
    private String Name;
    private String Num;
    private String TargetDate;
    private int Value;
    private long Date;

    public int getRNum() {
        return RNum;
    }

    public String getName() {
        return Name;
    }

    public String getNum() {
        return Num;
    }

    public String getTargetDate() {
        return TargetDate;
    }

    public int getValue() {
        return Value;
    }

    public long getDate() {
        return Date;
    }
}
