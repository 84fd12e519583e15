/*
 * Read-only answer of zhiMaCall holding one text field, the page address, exactly as sent.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * Zhima authorisation page (100036).
 */
public class ZhiMaBean {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ZhiMaBean{" +
                "url='" + url + '\'' +
                '}';
    }
}
