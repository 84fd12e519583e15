/*
 * Forwards five home-screen requests (banner, advertisement, two borrowing-info variants and a
 * full refresh) to a BorrowFragmentModel, giving it the view each time. Each method delegates
 * one-to-one by name. The presenter keeps no state beyond the view and the model created in the
 * constructor.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.BorrowFragmentModel;
import com.bridenia.petty.pettyloan.mvp.view.BorrowFragmentView;

public class BorrowFragmentPresenter {

    private BorrowFragmentModel model;
    private BorrowFragmentView view;

    public BorrowFragmentPresenter(BorrowFragmentView view) {
        model = new BorrowFragmentModel();
        this.view = view;
    }

    /**
     * 获取首页轮播图片的数据
     */
    public void getBannerData() {
        model.getBannerData(view);
    }

    /**
     * 获取首页广告的数据
     */
    public void getAdvertisementData() {
        model.getAdvertisementData(view);
    }

    /**
     * 获取首页借款信息
     */
    public void getBorrowInfoData() {
        model.getBorrowInfoData(view);
    }

    /**
     * 获取借款信息
     */
    public void getBorrowInfoData2() {
        model.getBorrowInfoData2(view);
    }

    /**
     * 刷新首页数据
     */
    public void getRefreshHomeData() {
        model.getRefreshHomeData(view);
    }
}
