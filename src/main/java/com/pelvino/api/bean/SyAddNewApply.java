package com.pelvino.api.bean;

/** The deal an application changes, as the application forms load it. */
public class SyAddNewApply {
    private SyAddNewApplyVm Content;

    public SyAddNewApplyVm getContent() {
        return Content;
    }
}
