/*
 * Holds the last company, broker, password and department list as one object, read from
 * SharedPreferences as JSON on first use and written back whole by save. getInstance builds the
 * single shared instance lazily. The setters change only memory, so a value survives a restart
 * only once save or BmTjsave has run.
 */
package com.pelvino.xfbroker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.bean.AppInfoVm;
import com.pelvino.api.bean.GetPermissionDepartmentList;
import com.pelvino.api.bean.SyBroker;
import com.pelvino.xfbroker.BrokerApplication;

/**
 * The saved company, broker and password (and the department cache), kept in SharedPreferences until save() is called again.
 */
public class BrokerConfig {
    private static final String PREFS = "BrokerConfig";
    private static BrokerConfig sInstance;

    private AppInfoVm lastCompany;
    private SyBroker lastBroker;
    private String password;
    private GetPermissionDepartmentList bmTjList;

    /**
     * Synchronized so that two threads racing on first use cannot build two instances from the
     * stored JSON.
     */
    public static synchronized BrokerConfig getInstance() {
        if (sInstance == null) {
            SharedPreferences sp = prefs();
            // With nothing stored, the default "{}" parses into an instance whose fields are all
            // null.
            sInstance = ApiBaseReturn.GSON.fromJson(sp.getString("config", "{}"), BrokerConfig.class);
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return BrokerApplication.gApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save() {
        // The whole object is serialized, so saving after one setter also stores every other field
        // as it is in memory; commit writes synchronously on the calling thread.
        prefs().edit().putString("config", ApiBaseReturn.GSON.toJson(this)).commit();
    }

    public AppInfoVm getLastCompany() {
        return lastCompany;
    }

    public void setLastCompany(AppInfoVm company) {
        lastCompany = company;
    }

    public SyBroker getLastBroker() {
        return lastBroker;
    }

    public void setLastBroker(SyBroker broker) {
        lastBroker = broker;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The cached departments the broker may see. */
    public GetPermissionDepartmentList getBmTjList() {
        return bmTjList;
    }

    public void setBmTjList(GetPermissionDepartmentList list) {
        bmTjList = list;
    }

    /** Keeps the department cache. */
    public void BmTjsave() {
        // Writes the whole config through save, not only the department list.
        save();
    }
}
