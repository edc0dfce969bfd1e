package com.pelvino.api.bean;

/** Unread reminders: new comments (Review) and new points (Integral). */
public class SyMessageRemindVm {
    private int Review;
    private int Integral;

    public int getReview() {
        return Review;
    }

    public int getIntegral() {
        return Integral;
    }
}
