/*
 * Login screen callbacks for a successful send, received login data, and a loaded agreement URL.
 */
package com.bridenia.petty.pettyloan.mvp.view;

import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.LoginDataBean;

public interface LoginView {
    void sendSuccess();
    void loginSuccess(LoginDataBean responce);
    void agreementUrlSuccess(AgreementUrlBean bean);
}
