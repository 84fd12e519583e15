/*
 * Single callback delivering a message after the app exit request succeeds.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface SettingActivityView {
    void exitAppSuccess(String message);
}
