/*
 * Single callback delivering a phone number string after user info is refreshed.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface UserInfoView {
    void refreshUserInfoSuccess(String telePhone);
}
