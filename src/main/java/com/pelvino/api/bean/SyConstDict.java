package com.pelvino.api.bean;

import java.util.Arrays;
import java.util.List;

/** The app's fixed dictionaries. */
public class SyConstDict {
    public static final List<SyDictVm> PaiXu = Arrays.asList(new SyDictVm(0, "降序"), new SyDictVm(1, "升序"));
}
