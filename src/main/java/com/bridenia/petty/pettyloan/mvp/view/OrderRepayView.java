/*
 * Repayment callbacks for repay data, a bank-card change string, a payment result string and a
 * bank list.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.ActiveRepayBean;
import com.bridenia.petty.pettyloan.bean.BankBean;

import java.util.List;

public interface OrderRepayView {
    void getRepayJsonSuccess(ActiveRepayBean responce);
    void modifyBankCard(String data);
    void returnPayResult(String data);
    void refreshBankList(List<BankBean> list);
}
