package com.pelvino.api.bean;

import java.util.List;

/** The cached departments the broker may see (BmTjList), and the headquarters list kept beside them (ZbList). */
public class GetPermissionDepartmentList {
    private List<GetPermissionDepartmentListVm> BmTjList;
    private List<Object> ZbList;

    public List<GetPermissionDepartmentListVm> getBmTjList() {
        return BmTjList;
    }

    public void setBmTjList(List<GetPermissionDepartmentListVm> bmTjList) {
        BmTjList = bmTjList;
    }

    public List<Object> getZbList() {
        return ZbList;
    }

    public void setZbList(List<Object> zbList) {
        ZbList = zbList;
    }
}
