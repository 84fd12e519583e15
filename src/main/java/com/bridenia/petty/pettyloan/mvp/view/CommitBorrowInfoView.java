/*
 * Callbacks a borrow-commit screen implements to receive the fee, rate, discount list, agreement
 * URL and bank list, plus two order-commit results.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.bean.CommitOrderBean;
import com.bridenia.petty.pettyloan.bean.DiscountDialogBean;
import com.bridenia.petty.pettyloan.bean.FeeBean;
import com.bridenia.petty.pettyloan.bean.RateBean;

import java.util.List;

public interface CommitBorrowInfoView {
    void refreshFee(FeeBean bean);
    void refreshRate(RateBean bean);
    void commitOrderSuccess(CommitOrderBean bean);
    /**
     * Takes the same CommitOrderBean as commitOrderSuccess, so the implementer can tell the two
     * results apart only by which method is called.
     */
    void commitOrder2Success(CommitOrderBean bean);
    void refreshDiscountDialog(List<DiscountDialogBean> list);
    void refreshAgreementUrl(AgreementUrlBean bean);
    void refreshBankList(List<BankBean> list);
}
