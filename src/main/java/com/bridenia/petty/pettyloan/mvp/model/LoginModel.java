/*
 * Wraps three gateway requests used at login: sending a verification code, logging the user in,
 * and fetching the agreement URL. Callers build the parameter map themselves. Each method creates
 * an ApiService from the shared RetrofitFactory, enqueues the call asynchronously and forwards a
 * successful response to the matching LoginView method.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AgreementUrlBean;
import com.bridenia.petty.pettyloan.bean.LoginDataBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.mvp.view.LoginView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;

import java.util.Map;

import retrofit2.Call;

public class LoginModel {

    /**
     * 发送验证码
     *
     * @param paramter
     * @param loginView
     */
    public void sendCode(Map<String, String> paramter, final LoginView loginView) {
        RetrofitFactory instance = RetrofitFactory.getInstance();
        ApiService apiService = instance.getRetrofit().create(ApiService.class);
        // The parameter map is passed through unchanged; this model adds no funCode, user id or
        // token of its own.
        Call<BaseEntity<String>> baseEntityCall = apiService.sendCode("gateway", paramter);
        baseEntityCall.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // The response body is not inspected; reaching onSuccess is enough to signal the
                // view.
                loginView.sendSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void userLogin(Map<String, String> paramter, final LoginView loginView) {
        RetrofitFactory instance = RetrofitFactory.getInstance();
        ApiService apiService = instance.getRetrofit().create(ApiService.class);
        Call<BaseEntity<LoginDataBean>> baseEntityCall = apiService.userLogin("gateway", paramter);
        baseEntityCall.enqueue(new RetrofitResultCallBack<BaseEntity<LoginDataBean>>() {
            @Override
            public void onSuccess(BaseEntity<LoginDataBean> objectBaseEntity) {
                // The view receives the LoginDataBean taken from retData.
                loginView.loginSuccess(objectBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void getAgreement(Map<String, String> param, final LoginView loginView) {
        RetrofitFactory instance = RetrofitFactory.getInstance();
        ApiService apiService = instance.getRetrofit().create(ApiService.class);
        Call<BaseEntity<AgreementUrlBean>> call = apiService.agreeCall("gateway", param);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<AgreementUrlBean>>() {
            @Override
            public void onSuccess(BaseEntity<AgreementUrlBean> objectBaseEntity) {
                // The agreement URL bean is taken from retData and handed to the view as it is.
                loginView.agreementUrlSuccess(objectBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
