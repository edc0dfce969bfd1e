package com.pelvino.xfbroker.gongban.fragment;

/** The surveys (实勘) of the listing GB_FY_DongTaiLog_Activity.Id, from the server. */
public class GB_FY_ShiKanFragment extends GB_FY_DongTaiLogFragment {
    @Override
    protected int type() {
        return 2;
    }
}
