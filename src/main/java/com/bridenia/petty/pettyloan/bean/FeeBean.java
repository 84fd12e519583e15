/*
 * Read-only answer of feeCall, which posts through the encrypted endpoint; the three amounts are
 * strings, so any arithmetic needs parsing first.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * Fees of a loan after the coupon (100027, encrypted).
 */
public class FeeBean {

    private String serviceFee;
    private String actualMoney;
    /**
     * Text exactly as sent; no rounding or formatting happens here.
     */
    private String actualArrival;

    public String getServiceFee() {
        return serviceFee;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public String getActualArrival() {
        return actualArrival;
    }

    @Override
    public String toString() {
        return "FeeBean{" +
                "serviceFee='" + serviceFee + '\'' +
                ", actualMoney='" + actualMoney + '\'' +
                ", actualArrival='" + actualArrival + '\'' +
                '}';
    }
}
