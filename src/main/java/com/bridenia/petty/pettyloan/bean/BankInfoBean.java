/*
 * Read-only row of the bankInfoCall list; all four fields are strings, so both the default flag
 * and the card type are matched as text rather than as numbers or enums.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * One card of the card manager (100047). defaultBankCard "0" marks the default card; bankCardType is
 * "储蓄卡" or "信用卡".
 */
public class BankInfoBean {

    /**
     * Test with "0".equals(getDefaultBankCard()), which also gives false rather than throwing when
     * the value is null.
     */
    private String defaultBankCard;
    private String bankCardNo;
    private String bankCardType;
    private String bankName;

    public String getDefaultBankCard() {
        return defaultBankCard;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String toString() {
        return "BankInfoBean{" +
                "defaultBankCard='" + defaultBankCard + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankCardType='" + bankCardType + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
