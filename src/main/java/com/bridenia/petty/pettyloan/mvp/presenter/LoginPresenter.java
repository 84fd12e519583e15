/*
 * Routes the login screen's code-sending, login and agreement-URL requests to a LoginModel,
 * passing the caller's parameter map unchanged with the view.
 */
package com.bridenia.petty.pettyloan.mvp.presenter;

import com.bridenia.petty.pettyloan.mvp.model.LoginModel;
import com.bridenia.petty.pettyloan.mvp.view.LoginView;

import java.util.Map;

public class LoginPresenter {
    private LoginView view;
    private final LoginModel loginModel;

    public LoginPresenter(LoginView view) {
        this.view = view;
        loginModel = new LoginModel();
    }

    /**
     * 发送验证码
     *
     * @param map
     */
    public void sendCode(Map<String, String> map) {
        loginModel.sendCode(map, view);
    }

    /**
     * 用户登录
     *
     * @param map
     */
    public void userLogin(Map<String, String> map) {
        loginModel.userLogin(map, view);
    }

    /**
     * Calls the model's getAgreement; the map is built by the caller, not here.
     */
    public void getAgreementUrl(Map<String, String> map) {
        loginModel.getAgreement(map, view);
    }
}
