package com.bridenia.petty.pettyloan.bean;

/**
 * One row of the fee dialog, built on the device: a title and its value.
 */
public class RateDialogBean {

    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
