/*
 * Passes modify-user-info requests from a UserInfoView to a UserInfoModel that the presenter
 * creates on construction and keeps.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.UserInfoModel;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoView;

public class UserInfoPresenter {
    private UserInfoView view;
    private UserInfoModel model;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
        model = new UserInfoModel();
    }

    public void modifyUserInfo() {
        model.modifyUserInfo(view);
    }
}
