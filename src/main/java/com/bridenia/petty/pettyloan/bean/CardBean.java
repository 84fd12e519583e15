/*
 * Read-only answer of cardBeanCall with two text fields, bankName and logoCode, returned exactly
 * as the server sent them.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * Bank found from a card number (100026).
 */
public class CardBean {

    private String logoCode;
    private String bankName;

    public String getLogoCode() {
        return logoCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String toString() {
        return "CardBean{" +
                "logoCode='" + logoCode + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
