package com.pelvino.api.bean;

import java.io.Serializable;

/** A company and its server URLs. */
public class AppInfoVm implements Serializable {
    private String Id;
    private String Name;
    private String AppCommonUrl;
    private String AppUrl;
    private String DownloadUrl;
    private String UploadUrl;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAppCommonUrl() {
        return AppCommonUrl;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getUploadUrl() {
        return UploadUrl;
    }
}
