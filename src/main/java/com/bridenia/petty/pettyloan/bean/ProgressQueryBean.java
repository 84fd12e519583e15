/*
 * Carries one order's progress values through plain getters and setters that store input as given:
 * outOrderId, a status code with a separate description, loanAmount as a double, filingTime as a
 * long, loanPeriodType, stagesNum and bankNo. Nothing here computes or checks a field.
 */
package com.bridenia.petty.pettyloan.bean;

public class ProgressQueryBean {

    private String outOrderId;
    /**
     * Set independently of orderStatusDesc; no code here keeps the description matching the code.
     */
    private String orderStatus;
    /**
     * Defaults to 0.0 and is printed by toString through Java's double-to-text conversion.
     */
    private double loanAmount;
    /**
     * A long that stays 0 until set; this class fixes no unit for it.
     */
    private long filingTime;
    private String loanPeriodType;
    private int stagesNum;
    private String bankNo;
    private String orderStatusDesc;

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public long getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(long filingTime) {
        this.filingTime = filingTime;
    }

    public String getLoanPeriodType() {
        return loanPeriodType;
    }

    public void setLoanPeriodType(String loanPeriodType) {
        this.loanPeriodType = loanPeriodType;
    }

    public int getStagesNum() {
        return stagesNum;
    }

    public void setStagesNum(int stagesNum) {
        this.stagesNum = stagesNum;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    @Override
    public String toString() {
        // Numeric fields are quoted like Strings, so loanAmount 500.0 and stagesNum 3 appear as
        // loanAmount='500.0' and stagesNum='3'.
        return "ProgressQueryBean{" +
                "outOrderId='" + outOrderId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", loanAmount='" + loanAmount + '\'' +
                ", filingTime='" + filingTime + '\'' +
                ", loanPeriodType='" + loanPeriodType + '\'' +
                ", stagesNum='" + stagesNum + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                '}';
    }
}
