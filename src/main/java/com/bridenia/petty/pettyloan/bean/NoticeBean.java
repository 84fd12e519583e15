/*
 * Read-only row of the noticeCall list; every field is a string, so category is compared as text
 * and addTime must be parsed to a long before it can feed a Date.
 */
package com.bridenia.petty.pettyloan.bean;

/**
 * One notice (100008). category "1" system, "2" activity; addTime is epoch milliseconds as text;
 * messageCode is the content.
 */
public class NoticeBean {

    private String category;
    /**
     * Separate from category; nothing in this class ties the two together.
     */
    private String messageType;
    private String addTime;
    private String messageCode;

    public String getCategory() {
        return category;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getMessageCode() {
        return messageCode;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "category='" + category + '\'' +
                ", messageType='" + messageType + '\'' +
                ", addTime='" + addTime + '\'' +
                ", messageCode='" + messageCode + '\'' +
                '}';
    }
}
