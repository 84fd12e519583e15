package com.bridenia.petty.pettyloan.bean;

/**
 * Repayment request prepared by the server (100051); jsonData is the payment request as JSON text.
 */
public class ActiveRepayBean {

    private String jsonData;

    public String getJsonData() {
        return jsonData;
    }

    @Override
    public String toString() {
        return "ActiveRepayBean{" +
                "jsonData='" + jsonData + '\'' +
                '}';
    }
}
