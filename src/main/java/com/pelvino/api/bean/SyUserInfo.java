package com.pelvino.api.bean;

import java.io.Serializable;

/** A person or project picked from a list: id and name. */
public class SyUserInfo implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
