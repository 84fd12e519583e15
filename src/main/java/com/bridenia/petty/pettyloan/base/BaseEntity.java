/*
 * Generic wrapper that every call in ApiService is typed against; T is the payload type, for
 * example List<NoticeBean> for the notice list.
 */
package com.bridenia.petty.pettyloan.base;

/**
 * Envelope of every gateway answer: retCode ("0000" = success), retMsg and the payload retData.
 */
public class BaseEntity<T> {

    private String retCode;
    private String retMsg;
    /**
     * Only read through getters; nothing in this class sets it.
     */
    private T retData;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public T getRetData() {
        return retData;
    }

    @Override
    public String toString() {
        return "BaseEntity{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", retData=" + retData +
                '}';
    }
}
