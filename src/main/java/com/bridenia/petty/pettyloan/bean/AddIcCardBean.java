/*
 * Holds the 100043 answer as four text fields with getters only; nothing in the class sets them,
 * and toString prints every field.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * Card-binding request prepared by the server (100043); jsonData is the signing request as JSON text.
 */
public class AddIcCardBean {

    private String noOrder;
    private String token;
    private String userId;
    /**
     * Kept as raw text, not parsed into fields here; whoever uses it must read the JSON itself.
     */
    private String jsonData;

    public String getNoOrder() {
        return noOrder;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getJsonData() {
        return jsonData;
    }

    @Override
    public String toString() {
        return "AddIcCardBean{" +
                "noOrder='" + noOrder + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", jsonData='" + jsonData + '\'' +
                '}';
    }
}
