/*
 * Exposes the borrow-confirmation screen's requests to a CommitBorrowInfoModel: bank cards,
 * agreement URL, discount list, rate details, fee after a discount choice, and the two order
 * submissions. Each call passes the view, so the model delivers results to the screen directly and
 * the presenter keeps no per-request state.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.CommitBorrowInfoModel;
import com.bridenia.petty.pettyloan.mvp.view.CommitBorrowInfoView;

public class CommitBorrowInfoPresenter {
    private CommitBorrowInfoView commitBorrowInfoView;
    private CommitBorrowInfoModel commitBorrowInfoModel;

    public CommitBorrowInfoPresenter(CommitBorrowInfoView commitBorrowInfoView) {
        this.commitBorrowInfoView = commitBorrowInfoView;
        commitBorrowInfoModel = new CommitBorrowInfoModel();
    }

    /**
     * 获取用户绑定银行卡列表
     */
    public void getBankData() {
        commitBorrowInfoModel.getBankData(commitBorrowInfoView);
    }

    /**
     * 借款的协议
     */
    public void getAgreementUrlData() {
        commitBorrowInfoModel.getAgreementUrlData(commitBorrowInfoView);
    }


    /**
     * 红包列表
     */
    public void getDiscountData() {
        commitBorrowInfoModel.getDiscountData(commitBorrowInfoView);
    }

    /**
     * 费率说明
     */
    public void getRateData() {
        commitBorrowInfoModel.getRateData(commitBorrowInfoView);
    }

    /**
     * 选择红包后的费用
     */
    public void getFeeData() {
        commitBorrowInfoModel.getFeeData(commitBorrowInfoView);
    }

    /**
     * 提交借款订单
     */
    public void commitOrder() {
        commitBorrowInfoModel.commitOrder(commitBorrowInfoView);
    }


    /**
     * 二次确认提交借款订单
     */
    public void commitOrder2() {
        // The presenter enforces no order between commitOrder and commitOrder2; the caller chooses
        // which one to invoke.
        commitBorrowInfoModel.commitOrder2(commitBorrowInfoView);
    }
}
