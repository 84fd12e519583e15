/*
 * Read-only answer of updateCall with four text fields; sign arrives as a string, so compare with
 * equals, e.g. "2".equals(getSign()) for a forced update.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * Version check answer (100001). sign: "0" up to date, "1" optional update, "2" forced update.
 */
public class AppUpdateBean {

    private String sign;
    private String description;
    private String versionName;
    /**
     * Text exactly as sent by the server; nothing here checks that it is a valid address.
     */
    private String url;

    public String getSign() {
        return sign;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AppUpdateBean{" +
                "sign='" + sign + '\'' +
                ", description='" + description + '\'' +
                ", versionName='" + versionName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
