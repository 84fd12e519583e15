/*
 * Data holder for borrowing terms: business name, amount bounds, pacing, stage counts, rate, fee,
 * and period and method texts. The amount, pace and stage values are ints and the rate is a
 * double, while the fee, period type and methods are strings that need parsing before any
 * arithmetic. The fields sit in two groups, one before and one after the accessors, which Java
 * allows. Each accessor pair simply reads or writes one field.
 */
package com.bridenia.petty.pettyloan.bean;

public class BorrowInfoBean {
    private String businessName;
    /**
     * An int like the amount bounds and stage numbers, so it reads as 0 when never set.
     */
    private int loanPace;
    /**
     * A primitive double, so an unset rate reads as 0.0 rather than null.
     */
    private double fintrstRate;
    private String omnibusFee;
    private String loanPeriodType;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getLoanPace() {
        return loanPace;
    }

    public void setLoanPace(int loanPace) {
        this.loanPace = loanPace;
    }

    public String getStagesComplex() {
        return stagesComplex;
    }

    public void setStagesComplex(String stagesComplex) {
        this.stagesComplex = stagesComplex;
    }

    public int getStagesMaxNum() {
        return stagesMaxNum;
    }

    public void setStagesMaxNum(int stagesMaxNum) {
        this.stagesMaxNum = stagesMaxNum;
    }

    public int getStagesMixNum() {
        return stagesMixNum;
    }

    public void setStagesMixNum(int stagesMixNum) {
        this.stagesMixNum = stagesMixNum;
    }

    public int getStagesPace() {
        return stagesPace;
    }

    public void setStagesPace(int stagesPace) {
        this.stagesPace = stagesPace;
    }

    public double getFintrstRate() {
        return fintrstRate;
    }

    public void setFintrstRate(double fintrstRate) {
        this.fintrstRate = fintrstRate;
    }

    public String getOmnibusFee() {
        return omnibusFee;
    }

    public void setOmnibusFee(String omnibusFee) {
        this.omnibusFee = omnibusFee;
    }

    public String getLoanPeriodType() {
        return loanPeriodType;
    }

    public void setLoanPeriodType(String loanPeriodType) {
        this.loanPeriodType = loanPeriodType;
    }

    /**
     * Second group of fields. The stages accessors above read and write these, since where a field
     * is declared in a class body does not change access to it.
     */
    private int loanMaxAmount;
    private int loanMinAmount;
    private String loanMethods;
    private String stagesComplex;
    private int stagesMaxNum;
    /**
     * Paired with stagesMaxNum; both are ints that default to 0.
     */
    private int stagesMixNum;
    private int stagesPace;

    public int getLoanMaxAmount() {
        return loanMaxAmount;
    }

    public void setLoanMaxAmount(int loanMaxAmount) {
        this.loanMaxAmount = loanMaxAmount;
    }

    public int getLoanMinAmount() {
        return loanMinAmount;
    }

    public void setLoanMinAmount(int loanMinAmount) {
        this.loanMinAmount = loanMinAmount;
    }

    public String getLoanMethods() {
        return loanMethods;
    }

    public void setLoanMethods(String loanMethods) {
        this.loanMethods = loanMethods;
    }

    @Override
    public String toString() {
        // Lists every field except businessName.
        return "BorrowInfoBean{" +
                "loanPace=" + loanPace +
                ", fintrstRate=" + fintrstRate +
                ", omnibusFee='" + omnibusFee + '\'' +
                ", loanPeriodType='" + loanPeriodType + '\'' +
                ", loanMaxAmount=" + loanMaxAmount +
                ", loanMinAmount=" + loanMinAmount +
                ", loanMethods='" + loanMethods + '\'' +
                ", stagesComplex='" + stagesComplex + '\'' +
                ", stagesMaxNum=" + stagesMaxNum +
                ", stagesMixNum=" + stagesMixNum +
                ", stagesPace=" + stagesPace +
                '}';
    }
}
