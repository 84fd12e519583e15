/*
 * Delegates the authentication list request and the face-recognition URL request to an
 * AuthenticationFragmentModel, handing it the view so results go straight back to the screen.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.AuthenticationFragmentModel;
import com.bridenia.petty.pettyloan.mvp.view.AuthenticationFragmentView;

public class AuthenticationFragmentPresenter {

    private AuthenticationFragmentView view;
    private AuthenticationFragmentModel model;

    public AuthenticationFragmentPresenter(AuthenticationFragmentView view) {
        this.view = view;
        model = new AuthenticationFragmentModel();
    }

    /**
     * 获取认证列表
     */
    public void getAuthenticationListData() {
        // Names differ here: getAuthenticationListData calls the model's getAuthenticationData.
        model.getAuthenticationData(view);
    }

    /**
     * 申请人脸识别跳转url
     */
    public void returnFaceUrl() {
        model.returnFaceUrl(view);
    }
}
