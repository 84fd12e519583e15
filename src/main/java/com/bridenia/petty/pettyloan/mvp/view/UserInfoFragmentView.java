/*
 * Single callback delivering a phone number string once user info is committed.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface UserInfoFragmentView {
    void refreshCommitInfo(String telePhone);
}
