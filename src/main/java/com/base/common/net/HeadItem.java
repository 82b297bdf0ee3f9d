package com.base.common.net;

/**
 * The values every request carries as HTTP headers: who is signed in (user id and session token)
 * and what sends it (app version, OS version, push channel). A null user id means nobody is
 * signed in in this process.
 */
public class HeadItem {

    private static HeadItem instance;

    private String userId;
    private String token;
    private String version;
    private String osversion;
    private String pushId;

    public static synchronized HeadItem getInstance() {
        if (instance == null) {
            instance = new HeadItem();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
