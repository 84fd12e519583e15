/*
 * Requests the user's data status through MineDataModel.getAuthenticationData, handing it the view
 * so the result goes to the screen directly.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.MineDataModel;
import com.bridenia.petty.pettyloan.mvp.view.MineDataView;

public class MineDataPresenter {
    private MineDataView view;
    private MineDataModel mineDataModel;

    public MineDataPresenter(MineDataView view) {
        this.view = view;
        mineDataModel = new MineDataModel();
    }

    //获取用户资料状态
    public void getDataStatus() {
        mineDataModel.getAuthenticationData(view);
    }
}
