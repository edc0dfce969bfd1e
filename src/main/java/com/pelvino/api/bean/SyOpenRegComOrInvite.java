package com.pelvino.api.bean;

/** The company's registration switches: an invite code is asked, an SMS code is asked. */
public class SyOpenRegComOrInvite {
    private boolean IsOpenInvite;
    private boolean IsMobileValidCode;

    public boolean isIsOpenInvite() {
        return IsOpenInvite;
    }

    public boolean isIsMobileValidCode() {
        return IsMobileValidCode;
    }
}
