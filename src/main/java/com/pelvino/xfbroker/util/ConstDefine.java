package com.pelvino.xfbroker.util;

import com.pelvino.api.bean.SyDictVm;

/** Shared constants. */
public class ConstDefine {
    /** "No limit": the filter entry that selects everything. */
    public static final SyDictVm BuXian = new SyDictVm(-1, "不限");
}
