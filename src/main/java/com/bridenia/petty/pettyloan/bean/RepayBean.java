/*
 * Holds one repay record: ids, a status code with its description, realPayMoney as a double,
 * repayTime as a long, and realpayTime, repayDay and lateDay as Strings, each stored and returned
 * unchanged by its getter and setter. Because it implements Serializable and every field is a
 * String or primitive, a whole instance can be written and read back with Java object
 * serialization.
 */
package com.bridenia.petty.pettyloan.bean;

import java.io.Serializable;

public class RepayBean implements Serializable{

    private String repayId;
    private String outOrderId;
    private String realpayStatus;
    private double realPayMoney;
    /**
     * A long while realpayTime is a String, so the two times cannot be compared without converting
     * one of them.
     */
    private long repayTime;
    private String realpayTime;
    private String repayDay;
    /**
     * Text, not a number; parsing it with Integer.parseInt throws NumberFormatException on null or
     * non-digit text.
     */
    private String lateDay;
    private String realpayStatusDesc;

    public String getRepayId() {
        return repayId;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getRealpayStatus() {
        return realpayStatus;
    }

    public void setRealpayStatus(String realpayStatus) {
        this.realpayStatus = realpayStatus;
    }

    public double getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(double realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public long getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(long repayTime) {
        this.repayTime = repayTime;
    }

    public String getRealpayTime() {
        return realpayTime;
    }

    public void setRealpayTime(String realpayTime) {
        this.realpayTime = realpayTime;
    }

    public String getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(String repayDay) {
        this.repayDay = repayDay;
    }

    public String getLateDay() {
        return lateDay;
    }

    public void setLateDay(String lateDay) {
        this.lateDay = lateDay;
    }

    public String getRealpayStatusDesc() {
        return realpayStatusDesc;
    }

    public void setRealpayStatusDesc(String realpayStatusDesc) {
        this.realpayStatusDesc = realpayStatusDesc;
    }

    @Override
    public String toString() {
        // Numeric fields are quoted too: realPayMoney 100.5 prints as realPayMoney='100.5', and an
        // unset repayTime as repayTime='0'.
        return "RepayBean{" +
                "repayId='" + repayId + '\'' +
                ", outOrderId='" + outOrderId + '\'' +
                ", realpayStatus='" + realpayStatus + '\'' +
                ", realPayMoney='" + realPayMoney + '\'' +
                ", repayTime='" + repayTime + '\'' +
                ", realpayTime='" + realpayTime + '\'' +
                ", repayDay='" + repayDay + '\'' +
                ", lateDay='" + lateDay + '\'' +
                ", realpayStatusDesc='" + realpayStatusDesc + '\'' +
                '}';
    }
}
