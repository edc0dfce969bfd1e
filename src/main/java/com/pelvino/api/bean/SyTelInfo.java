package com.pelvino.api.bean;

import java.io.Serializable;

/** A buyer of a deal: id and name. */
public class SyTelInfo implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
