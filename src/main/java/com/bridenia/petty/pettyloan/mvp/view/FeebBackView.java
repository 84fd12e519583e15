package com.bridenia.petty.pettyloan.mvp.view;

public interface FeebBackView {
    /**
     * The success callback carries one string back, named trim here.
     */
    void feedBackSuccess(String trim);
}
