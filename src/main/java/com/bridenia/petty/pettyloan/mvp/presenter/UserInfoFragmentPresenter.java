/*
 * Connects the user-info fragment to a UserInfoFragmentModel that is created in the constructor;
 * committing hands the whole view to that model.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.UserInfoFragmentModel;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoFragmentView;

public class UserInfoFragmentPresenter {
    private UserInfoFragmentView userInfoFragmentView;
    private UserInfoFragmentModel userInfoFragmentModel;

    public UserInfoFragmentPresenter(UserInfoFragmentView userInfoFragmentView) {
        this.userInfoFragmentView = userInfoFragmentView;
        userInfoFragmentModel = new UserInfoFragmentModel();
    }
    /**
     * No data is gathered here; the model is given the view itself rather than any values.
     */
    public void commitUserInfo(){
        userInfoFragmentModel.commitData(userInfoFragmentView);
    }
}
