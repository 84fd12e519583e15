/*
 * Single callback reporting a modified friend record, carrying a phone number string.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface FriendView {
    void modifyFriendInfoSuccess(String telePhone);
}
