/*
 * Holds a mutable pair whose key and value are both text, with setters for both. Unlike SyDictVm
 * it has no id and no selection flag.
 */
package com.pelvino.api.bean;

import java.io.Serializable;

/** A dictionary entry whose key is text. */
public class SyDictVm1 implements Serializable {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
