/*
 * Repayment-list callbacks for loaded data and an error message, and for showing or hiding a
 * footer view.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.RepayBean;

import java.util.List;

public interface RepayFragmentView {
    void onSuccess(List<RepayBean> datas);
    void onErr(String err);
    void hideFootView();
    void showFootView();
}
