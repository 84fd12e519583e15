/*
 * Data holder for one bank entry: number, user bank id, default state, name and logo URL. All five
 * are strings with plain getters and setters.
 */
package com.bridenia.petty.pettyloan.bean;

public class BankBean {

    private String bankNo;
    private String userBankId;
    /**
     * Held as text like the other fields; nothing here checks or parses the value.
     */
    private String defaultState;
    private String bankName;
    private String logoUrl;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getUserBankId() {
        return userBankId;
    }

    public void setUserBankId(String userBankId) {
        this.userBankId = userBankId;
    }

    public String getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(String defaultState) {
        this.defaultState = defaultState;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Prints all five fields, each in quotes, and a field never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "BankBean{" +
                "bankNo='" + bankNo + '\'' +
                ", userBankId='" + userBankId + '\'' +
                ", defaultState='" + defaultState + '\'' +
                ", bankName='" + bankName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }
}
