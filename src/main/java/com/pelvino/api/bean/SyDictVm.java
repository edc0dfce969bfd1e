package com.pelvino.api.bean;

import java.io.Serializable;

/** One dictionary entry: a number key, its label, and an id where the entry stands for a record. */
public class SyDictVm implements Serializable {
    private int Key;
    private String Value;
    private String Id;
    private boolean XuanZhong;

    public SyDictVm(int key, String value) {
        Key = key;
        Value = value;
    }

    public SyDictVm(int key, String value, String id) {
        this(key, value);
        Id = id;
    }

    public int getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public String getId() {
        return Id;
    }

    public boolean isXuanZhong() {
        return XuanZhong;
    }

    public void setXuanZhong(boolean xuanZhong) {
        XuanZhong = xuanZhong;
    }
}
