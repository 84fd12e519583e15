/*
 * Single callback handing app update data to the main screen for a version check.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AppUpdateBean;

public interface MainView {
    void checkVersion(AppUpdateBean responce);
}
