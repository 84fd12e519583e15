/*
 * Data holder for a submitted order: order id, loan amount, principal, principal with interest,
 * fee, period type and stage count. Every field is a string, amounts and counts included, so
 * arithmetic needs parsing first. A field that is never set stays null.
 */
package com.bridenia.petty.pettyloan.bean;

public class CommitOrderBean {

    private String loanAmount;
    private String loanPeriodType;
    private String omnibusFee;
    private String orderId;
    private String principal;
    /**
     * Stored separately from principal; nothing in this class derives one value from the other.
     */
    private String principalAndInterest;
    private String stagesNum;

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanPeriodType() {
        return loanPeriodType;
    }

    public void setLoanPeriodType(String loanPeriodType) {
        this.loanPeriodType = loanPeriodType;
    }

    public String getOmnibusFee() {
        return omnibusFee;
    }

    public void setOmnibusFee(String omnibusFee) {
        this.omnibusFee = omnibusFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalAndInterest() {
        return principalAndInterest;
    }

    public void setPrincipalAndInterest(String principalAndInterest) {
        this.principalAndInterest = principalAndInterest;
    }

    public String getStagesNum() {
        return stagesNum;
    }

    public void setStagesNum(String stagesNum) {
        this.stagesNum = stagesNum;
    }

    @Override
    public String toString() {
        // Prints all seven fields in quotes, so an unset one shows as 'null'.
        return "CommitOrderBean{" +
                "loanAmount='" + loanAmount + '\'' +
                ", loanPeriodType='" + loanPeriodType + '\'' +
                ", omnibusFee='" + omnibusFee + '\'' +
                ", orderId='" + orderId + '\'' +
                ", principal='" + principal + '\'' +
                ", principalAndInterest='" + principalAndInterest + '\'' +
                ", stagesNum='" + stagesNum + '\'' +
                '}';
    }
}
