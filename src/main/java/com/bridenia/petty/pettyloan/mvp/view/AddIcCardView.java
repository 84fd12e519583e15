/*
 * Callbacks an add-card screen implements to receive the add result code, the fetched card details
 * and the commit response.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AddIcCardBean;
import com.bridenia.petty.pettyloan.bean.CardBean;

public interface AddIcCardView {
    void addCardSuccess(String retCode);
    void getCardBeanInfoSuccess(CardBean cardBean);
    void commitIcCardInfoSuccess(AddIcCardBean bean);
}
