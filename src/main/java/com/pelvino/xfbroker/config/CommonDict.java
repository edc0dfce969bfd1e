/*
 * A fixed in-memory lookup from dictionary keys to lists of id-and-label entries, filled once in
 * the private constructor and reached through the single shared instance.
 */
package com.pelvino.xfbroker.config;

import com.pelvino.api.bean.SyCommonDictVm;
import com.pelvino.api.bean.SyDictVm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The common dictionaries of the app, by name. */
public class CommonDict {
    private static final CommonDict INSTANCE = new CommonDict();
    /**
     * Written only in the constructor and only read afterwards.
     */
    private final Map<String, List<SyDictVm>> mDicts = new HashMap<>();

    private CommonDict() {
        // Ids start at 1 in each list, so an entry's id is one more than its index; for example,
        // 价格 is id 1 at index 0.
        mDicts.put(SyCommonDictVm.KEY_MAJORCONCERN, Arrays.asList(new SyDictVm(1, "价格"), new SyDictVm(2, "地段"),
                new SyDictVm(3, "学区"), new SyDictVm(4, "户型"), new SyDictVm(5, "交通")));
        mDicts.put(SyCommonDictVm.KEY_WAYTOLEARN, Arrays.asList(new SyDictVm(1, "朋友介绍"), new SyDictVm(2, "网络"),
                new SyDictVm(3, "户外广告"), new SyDictVm(4, "路过")));
        mDicts.put(SyCommonDictVm.KEY_YXHXJGSTATE, Arrays.asList(new SyDictVm(1, "一室"), new SyDictVm(2, "两室"),
                new SyDictVm(3, "三室"), new SyDictVm(4, "四室及以上")));
        mDicts.put(SyCommonDictVm.KEY_KUANXIANGLEIXING, Arrays.asList(new SyDictVm(1, "认筹金"), new SyDictVm(2, "定金"),
                new SyDictVm(3, "首付款"), new SyDictVm(4, "退款")));
    }

    public static CommonDict getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for any key the constructor did not put. The lists come from Arrays.asList, so
     * add or remove on them throws UnsupportedOperationException.
     */
    public List<SyDictVm> getCommonDict(String key) {
        return mDicts.get(key);
    }
}
