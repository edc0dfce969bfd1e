/*
 * Holds the logged-in broker's identity and access lists. It is serializable, and
 * BrokerApplication saves it through BrokerConfig after a successful login.
 */
package com.pelvino.api.bean;

import java.io.Serializable;
import java.util.List;

/** The logged-in broker, with departments, roles and rights (function codes). */
public class SyBroker implements Serializable {
    private String BrokerId;
    private String Account;
    private String Name;
    private String IconUrl;
    private String FileToken;
    private List<String> Department;
    private List<String> Roles;
    /**
     * Department, Roles and Function are lists of strings with getters only, so callers read them
     * as they were filled and cannot replace them here.
     */
    private List<String> Function;
    private boolean BussinessTongJi;

    public String getBrokerId() {
        return BrokerId;
    }

    public String getAccount() {
        return Account;
    }

    public String getName() {
        return Name;
    }

    /**
     * This is the only setter, so after filling, the name is the one field the app can change.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getFileToken() {
        return FileToken;
    }

    public List<String> getDepartment() {
        return Department;
    }

    public List<String> getRoles() {
        return Roles;
    }

    public List<String> getFunction() {
        return Function;
    }

    public boolean isBussinessTongJi() {
        return BussinessTongJi;
    }
}
