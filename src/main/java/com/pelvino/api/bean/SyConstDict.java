package com.pelvino.api.bean;

import java.util.Arrays;
import java.util.List;

/** The app's fixed dictionaries. */
public class SyConstDict {
    /** Customer list order: by update time or by entry time, newest first. */
    public static final List<SyDictVm> NewCustomerSort = Arrays.asList(new SyDictVm(0, "最近更新"), new SyDictVm(1, "最新录入"));
    /** The department report's kinds of figure. */
    public static final List<SyDictVm> BuMenTongJi_TypeList = Arrays.asList(new SyDictVm(1, "来电"), new SyDictVm(2, "来访"),
            new SyDictVm(3, "跟进"), new SyDictVm(4, "成交"));
    public static final List<SyDictVm> PaiXu = Arrays.asList(new SyDictVm(0, "降序"), new SyDictVm(1, "升序"));
    public static final List<SyDictVm> DGFuKuanListHeads = Arrays.asList(new SyDictVm(0, "一次性付款"), new SyDictVm(1, "商业贷款"),
            new SyDictVm(2, "公积金贷款"), new SyDictVm(3, "组合贷款"));
    public static final List<SyDictVm> ZhengJianSearchListHeads = Arrays.asList(new SyDictVm(0, "身份证"), new SyDictVm(1, "护照"),
            new SyDictVm(2, "军官证"), new SyDictVm(3, "港澳通行证"));
    public static final List<SyDictVm> YinHangSearchListHeads = Arrays.asList(new SyDictVm(0, "工商银行"), new SyDictVm(1, "建设银行"),
            new SyDictVm(2, "农业银行"), new SyDictVm(3, "中国银行"));
    /** Key 0 is income, 1 expense. */
    public static final List<SyDictVm> KuanXiangSZTSearchListHeads = Arrays.asList(new SyDictVm(0, "收入"), new SyDictVm(1, "支出"));
    /** Index 0 is yes (key 0). */
    public static final List<SyDictVm> WhetherChoose = Arrays.asList(new SyDictVm(0, "是"), new SyDictVm(1, "否"));
    /** Where the picked person goes in a rotation: before or after the member. */
    public static final List<SyDictVm> LunGangSort = Arrays.asList(new SyDictVm(0, "插入到该成员之前"), new SyDictVm(1, "插入到该成员之后"));
}
