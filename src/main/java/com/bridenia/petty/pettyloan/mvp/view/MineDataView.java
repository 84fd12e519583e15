/*
 * Single callback that delivers refreshed AuthenticationBean data to the implementer.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AuthenticationBean;

public interface MineDataView {
    void refreshListData(AuthenticationBean authenticationBean);
}
