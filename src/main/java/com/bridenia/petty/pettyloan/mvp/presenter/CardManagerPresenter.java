/*
 * Mediates the card list between CardManagerModel and the CardMaganerView by acting as the model's
 * HttpListener, while the default-card request hands the view to the model directly.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.base.HttpListener;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.mvp.model.CardManagerModel;
import com.bridenia.petty.pettyloan.mvp.view.CardMaganerView;

import java.util.ArrayList;

public class CardManagerPresenter implements HttpListener<Object> {
    private CardMaganerView mView;
    private CardManagerModel cardManagerModel;

    public CardManagerPresenter(CardMaganerView mView) {
        this.mView = mView;
        cardManagerModel = new CardManagerModel();
    }

    /**
     * 获取数据
     */
    public void getDataList() {
        // Passes this presenter as the listener, so the result returns through onSuccess or nerErr
        // below.
        cardManagerModel.getCardList(this);
    }

    /**
     * 设置默认卡
     */
    public void setDefault() {
        cardManagerModel.setDefault(mView);
    }

    @Override
    public void onSuccess(Object obj) {
        // The raw ArrayList cast throws ClassCastException if the model delivers any other type.
        mView.onSuccess((ArrayList) obj);
    }

    @Override
    public void nerErr(String msg) {
        mView.netErr(msg);
    }

    @Override
    public void onAgreeUrlSuccess(AgreementUrlBean urlBean) {

    }
}
