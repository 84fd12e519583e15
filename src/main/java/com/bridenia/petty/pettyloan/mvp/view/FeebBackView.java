/*
 * Single callback delivering a message once feedback has been submitted.
 */
package com.bridenia.petty.pettyloan.mvp.view;

public interface FeebBackView {
    void feedBackSuccess(String message);
}
