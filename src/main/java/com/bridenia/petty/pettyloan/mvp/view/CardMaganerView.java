/*
 * Card-list callbacks for the loaded list, network error text, and success of setting a default.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.BankInfoBean;

import java.util.ArrayList;

public interface CardMaganerView {
    void onSuccess(ArrayList<BankInfoBean> list);

    void netErr(String err);

    void setDefaultSuccess();
}
