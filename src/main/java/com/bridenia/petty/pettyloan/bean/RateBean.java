/*
 * Holds a loanType with three fee values, all as Strings, through getters and setters that store
 * input unchanged; toString lists the four fields in declaration order.
 */
package com.bridenia.petty.pettyloan.bean;

public class RateBean {

    private String feeCon;
    private String loanType;
    /**
     * Text, not a number, so a value such as 0.05 must be parsed before any arithmetic, and
     * parsing throws on null or non-numeric text.
     */
    private String dailyFee;
    private String creditFee;

    public String getFeeCon() {
        return feeCon;
    }

    public void setFeeCon(String feeCon) {
        this.feeCon = feeCon;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getDailyFee() {
        return dailyFee;
    }

    public void setDailyFee(String dailyFee) {
        this.dailyFee = dailyFee;
    }

    public String getCreditFee() {
        return creditFee;
    }

    public void setCreditFee(String creditFee) {
        this.creditFee = creditFee;
    }

    @Override
    public String toString() {
        return "RateBean{" +
                "feeCon='" + feeCon + '\'' +
                ", loanType='" + loanType + '\'' +
                ", dailyFee='" + dailyFee + '\'' +
                ", creditFee='" + creditFee + '\'' +
                '}';
    }
}
