/*
 * Serializable bean holding mesh, a query-events count and the appPackageName and appCerSha1
 * strings, with plain getters and setters. toString renders these values as a JSON object.
 */
package com.melravan.api.maps.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TmcBean implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable while the class shape remains compatible.
     */
    private static final long serialVersionUID = 13454353651432432L;
    private String mesh;
    /**
     * Defaults to 1 until setQueryEvents is called.
     */
    private int queryEvents = 1;
    private String appPackageName;
    private String appCerSha1;

    public TmcBean() {
    }

    public String getAppCerSha1() {
        return this.appCerSha1;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getMesh() {
        return this.mesh;
    }

    public int getQueryEvents() {
        return this.queryEvents;
    }

    public void setAppCerSha1(String appCerSha1) {
        this.appCerSha1 = appCerSha1;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    public void setQueryEvents(int queryEvents) {
        this.queryEvents = queryEvents;
    }

    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("mesh", this.mesh);
            json.put("appPackageName", this.appPackageName);
            json.put("appCerSha1", this.appCerSha1);
            // The key is query_events, not the field name, and null string fields are left out
            // because JSONObject.put drops a key given null.
            json.put("query_events", this.queryEvents);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

}
