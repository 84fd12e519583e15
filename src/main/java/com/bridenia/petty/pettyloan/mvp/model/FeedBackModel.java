/*
 * Sends a user's feedback text to the gateway and reports the server's reply to a FeebBackView.
 * The constructor builds one ApiService from the shared RetrofitFactory. Each feedBack call builds
 * a new request from stored login values plus the text, then enqueues it with Retrofit, so the
 * method returns before the view hears anything.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.view.FeebBackView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class FeedBackModel {

    /**
     * Created once per model in the constructor and reused by every feedBack call.
     */
    private ApiService apiService;

    public FeedBackModel() {
        apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * Reads userId, tokenId, randomCode and mobile from shared preferences, each defaulting to an
     * empty string, and DES-encrypts the mobile before it goes into the map.
     */
    private Map<String, String> initRequestMap(String feedString) {
        Map<String, String> feedMap = CommonValue.getMap();
        String funCode = "100020";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String mobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "mobile", "");
        // The key is the fixed prefix followed by the stored randomCode; with no randomCode saved,
        // the key is just the prefix.
        String desKey = "abcd#$%^" + randomCode;
        try {
            mobile = DesUtil2.encrypt(mobile, desKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns a null into the text "null" rather than putting a null value
        // in the map.
        feedMap.put("userId", "" + userId);
        feedMap.put("tokenId", "" + tokenId);
        // The feedback text travels under the "deleteMark" key.
        feedMap.put("deleteMark", feedString);
        feedMap.put("funCode", funCode);
        feedMap.put("mobile", mobile);
        return feedMap;
    }

    public void feedBack(String feedString, final FeebBackView view) {
        Map<String, String> requestMap = initRequestMap(feedString);
        Call<BaseEntity<String>> feedCall = apiService.userFeedBack("gateway",requestMap);
        feedCall.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                view.feedBackSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
