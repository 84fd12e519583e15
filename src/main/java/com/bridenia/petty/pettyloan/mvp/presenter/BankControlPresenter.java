/*
 * Passes the bank list request to a BankControlModel together with the view, which receives the
 * result from the model; the presenter holds no other state.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.BankControlModel;
import com.bridenia.petty.pettyloan.mvp.view.BankControlView;

public class BankControlPresenter {
    private BankControlView view;
    private BankControlModel model;

    public BankControlPresenter(BankControlView view) {
        this.view = view;
        model = new BankControlModel();
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList() {
        model.getBankData(view);
    }
}
