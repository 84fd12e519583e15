/*
 * Forwards the card screen's three actions to an AddIcCardModel, passing the view so the model
 * reports results to it directly. The model is created in the constructor and kept for the
 * presenter's lifetime.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.AddIcCardModel;
import com.bridenia.petty.pettyloan.mvp.view.AddIcCardView;

public class AddIcCardPresent {
    private AddIcCardView view;
    private AddIcCardModel model;

    public AddIcCardPresent(AddIcCardView view) {
        this.view = view;
        model = new AddIcCardModel();
    }

    /**
     * 提交卡片信息
     */
    public void commitIcCardInfo() {
        model.commitIcCardInfo(view);
    }

    /**
     * 获取卡片信息
     */
    public void getCardBeanInfo() {
        model.getCardBeanInfo(view);
    }

    /**
     * 添加银行卡接口
     */
    public void addCard() {
        model.addCardInfo(view);
    }
}
