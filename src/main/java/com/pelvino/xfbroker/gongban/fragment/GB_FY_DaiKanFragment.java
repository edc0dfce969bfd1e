package com.pelvino.xfbroker.gongban.fragment;

/** The viewings (带看) of the listing GB_FY_DongTaiLog_Activity.Id, from the server. */
public class GB_FY_DaiKanFragment extends GB_FY_DongTaiLogFragment {
    @Override
    protected int type() {
        return 3;
    }
}
