/*
 * Sends the user's edited basic profile (province, address, degree, marriage status and email) to
 * the server and passes the retData string to a UserInfoView. initRequestMap reads every value
 * from preferences. modifyUserInfo creates an ApiService for each call and enqueues the request
 * asynchronously.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class UserInfoModel {

    private Map<String, String> initRequestMap() {
        // Values come from preferences, not from the view, so edits must be stored under these
        // keys before modifyUserInfo is called for them to be sent.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String province = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "province", "");
        String address = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "address", "");
        String ismarriaged = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "ismarriaged", "");
        String email = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "email", "");
        String degree = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "degree", "");
        // This method adds eight entries: the seven user and profile values plus funCode, with no
        // contact fields.
        String funCode = "100041";
        Map<String, String> requestMap = CommonValue.getMap();
        requestMap.put("userId", userId);
        requestMap.put("tokenId", tokenId);
        requestMap.put("province", province);
        requestMap.put("address", address);
        requestMap.put("degree", degree);
        requestMap.put("ismarriaged", ismarriaged);
        requestMap.put("email", email);
        requestMap.put("funCode", funCode);
        return requestMap;
    }

    public void modifyUserInfo(final UserInfoView view) {
        // A new ApiService proxy is created for each modification request.
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<String>> call = apiService.modifyUserInfoCall("gateway", initRequestMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // The retData string is passed unchanged to refreshUserInfoSuccess.
                view.refreshUserInfoSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
