/*
 * Submits the user's real name and a card number to the gateway and passes the reply to a
 * PerfectIdentityView. initRequestMap reads both values, together with the user's id and token,
 * from shared preferences and DES-encrypts the card number. comitUserInfo then enqueues that map
 * asynchronously and forwards retData on success.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.view.PerfectIdentityView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class PerfectIdentityModel {

    /**
     * Reads preferences again on every call, so values saved after the model was created are still
     * picked up.
     */
    public Map<String, String> initRequestMap() {
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String realCardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "cardId", "");
        // The value stored under "name" is sent under the key "realName".
        String realName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "name", "");
        String funCode = "100039";
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        // The key is the fixed prefix plus the stored randomCode, built the same way as in
        // FeedBackModel.
        String desKey = "abcd#$%^" + randomCode;
        try {
            realCardId = DesUtil2.encrypt(realCardId, desKey);
        } catch (Exception e) {
            // If encryption throws, the trace is printed and the card number goes out unencrypted.
            e.printStackTrace();
        }
        Map<String, String> requestMap = CommonValue.getMap();
        requestMap.put("userId", userId);
        requestMap.put("tokenId", tokenId);
        requestMap.put("cardId", realCardId);
        requestMap.put("realName", realName);
        requestMap.put("funCode", funCode);
        return requestMap;
    }

    public void comitUserInfo(final PerfectIdentityView view) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<String>> modifyCall = apiService.modifyIdentityCall("gateway", initRequestMap());
        modifyCall.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // The String payload from retData goes to refreshShenFen.
                view.refreshShenFen(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
