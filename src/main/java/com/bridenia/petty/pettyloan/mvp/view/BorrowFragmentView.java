/*
 * Callbacks a borrow screen implements to redraw its banner, advertisements, home data and borrow
 * info; both borrow-info methods take the same bean type.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AdvertisementBean;
import com.bridenia.petty.pettyloan.bean.BannerBean;
import com.bridenia.petty.pettyloan.bean.BorrowInfoBean;
import com.bridenia.petty.pettyloan.bean.RefreshHomeBean;

import java.util.List;

public interface BorrowFragmentView {
    void refreshBanner(List<BannerBean> list);
    void refreshAdvertisement(List<AdvertisementBean> list);
    void refreshHome(RefreshHomeBean refreshHomeBean);
    void refreshBorrowInfo(BorrowInfoBean bean);
    void refreshBorrowInfo2(BorrowInfoBean bean);
}
