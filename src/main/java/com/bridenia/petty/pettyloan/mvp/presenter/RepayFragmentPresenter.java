/*
 * Loads the repayment order list by registering itself as the HttpListener of a RepayFragmentModel
 * and relaying results to the RepayFragmentView. getRepayList starts the request. The model later
 * calls onSuccess with the retData list or nerErr with the failure message, which reach the view's
 * onSuccess and onErr.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.base.HttpListener;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.mvp.model.RepayFragmentModel;
import com.bridenia.petty.pettyloan.mvp.view.RepayFragmentView;

import java.util.List;

/**
 * 借款订单接口
 */

public class RepayFragmentPresenter implements HttpListener<List<RepayBean>> {

    private RepayFragmentView view;
    private RepayFragmentModel model;

    public RepayFragmentPresenter(RepayFragmentView view) {
        this.view = view;
        model = new RepayFragmentModel();
    }

    public void getRepayList() {
        model.getRepayList(this);
    }

    @Override
    public void onSuccess(List<RepayBean> obj) {
        view.onSuccess(obj);
    }

    /**
     * The error text may be the string "null" when the failure had no message, because the model
     * prefixes it with an empty string.
     */
    @Override
    public void nerErr(String msg) {
        view.onErr(msg);
    }

    @Override
    public void onAgreeUrlSuccess(AgreementUrlBean urlBean) {

    }
}
