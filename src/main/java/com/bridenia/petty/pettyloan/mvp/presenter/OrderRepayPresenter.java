/*
 * Forwards the repayment screen's four requests (card list, repayment data, web payment result and
 * card change) to an OrderRepayModel together with the view.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.OrderRepayModel;
import com.bridenia.petty.pettyloan.mvp.view.OrderRepayView;

public class OrderRepayPresenter {
    private OrderRepayView view;
    private OrderRepayModel model;
    public OrderRepayPresenter(OrderRepayView view) {
        this.view = view;
        model = new OrderRepayModel();
    }

    /**
     * 获取用户银行卡列表
     */
    public void getBankList(){
        // getBankList maps to the model's getBankData; the other three methods keep their names.
        model.getBankData(view);
    }

    /**
     * 获取还款数据
     */
    public void getRepayJson(){
        model.getRepayJson(view);
    }

    /**
     * web还款结果返回
     */
    public void returnPayResult(){
        model.returnPayResult(view);
    }

    /**
     * 修改银行卡
     */
    public void modifyBankCard(){
        model.modifyBankCard(view);
    }
}
