/*
 * A Serializable data object holding a uuid, an int state, a phone and two URL strings, with plain
 * accessors and no checks, so any value, including null, is stored as given.
 */
package com.telrevia.callrecord.model;

import java.io.Serializable;

public class ServerRecord implements Serializable {
    private String uuid;
    /**
     * Stays 0 until setState is called.
     */
    private int state;
    private String downloadUrl;
    private String url;
    private String phone;

    public String getUuid() {
        return uuid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
