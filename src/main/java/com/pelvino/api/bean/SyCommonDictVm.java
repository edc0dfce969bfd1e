/*
 * Holds only string constants, one per common dictionary name, and no state.
 */
package com.pelvino.api.bean;

/** The names of the common dictionaries. */
public class SyCommonDictVm {
    public static final String KEY_MAJORCONCERN = "MajorConcern";
    public static final String KEY_WAYTOLEARN = "WayToLearn";
    public static final String KEY_YXHXJGSTATE = "IntFamilyStructure";
    public static final String KEY_KUANXIANGLEIXING = "KuanXiangLeiXing";
}
