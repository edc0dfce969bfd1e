package com.pelvino.api.bean;

import java.io.Serializable;

/** A photo of a trading record: its id on the server and its path. */
public class SyTradingImg implements Serializable {
    private String Id;
    private String Url;

    public void setId(String id) {
        Id = id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
