package com.bridenia.petty.pettyloan.bean;

/**
 * One row of 我的资料, built on the device: an item and its state ("已完善" when done).
 */
public class MineInfoBean {

    private String authName;
    private String authStatus;

    public MineInfoBean(String authName, String authStatus) {
        this.authName = authName;
        this.authStatus = authStatus;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthStatus() {
        return authStatus;
    }
}
