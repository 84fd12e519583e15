package com.bridenia.petty.pettyloan.mvp.view;

public interface SettingActivityView {
    /**
     * The exit result arrives as one string parameter named single.
     */
    void exitAppSuccess(String single);
}
