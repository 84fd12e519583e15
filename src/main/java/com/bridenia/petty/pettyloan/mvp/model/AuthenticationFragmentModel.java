/*
 * Requests authentication data and reports face-verification results to the gateway for an
 * AuthenticationFragmentView. One ApiService instance is made in the constructor and shared by
 * both calls, so every request uses the Retrofit setup that existed when the model was created.
 * Both request maps are plain text built from values saved in SharedPerferenceUtil, and a missing
 * key is sent as an empty string. Successful responses pass their retData to the view, and
 * failures are not forwarded.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.AuthenticationFragmentView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AuthenticationFragmentModel {
    /**
     * Created once per model in the constructor and reused by every request.
     */
    private ApiService apiService;


    public AuthenticationFragmentModel() {
        RetrofitFactory retrofitFactory = RetrofitFactory.getInstance();
        Retrofit retrofit = retrofitFactory.getRetrofit();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * A minimal authenticated request made of sysLevel, businessLeve, funCode 100052, userId and
     * tokenId, with none of them encrypted.
     */
    private Map<String, String> initMap() {

        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100052";
        Map<String, String> map = CommonValue.getMap();
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", funCode);
        map.put("userId", userId);
        map.put("tokenId", tokenId);

        return map;
    }

    public void getAuthenticationData(final AuthenticationFragmentView view) {
        Call<BaseEntity<AuthenticationBean>> call = apiService.authenticationCall("gateway", initMap());

        call.enqueue(new RetrofitResultCallBack<BaseEntity<AuthenticationBean>>() {
            @Override
            public void onSuccess(BaseEntity<AuthenticationBean> baseEntity) {
                // retData is passed to refreshListData as it is, with no checks.
                AuthenticationBean authenticationBean = baseEntity.getRetData();

                view.refreshListData(authenticationBean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取返回人脸回调的数据
     */
    private Map<String, String> getFaceUrlMap() {
        Map<String, String> map = CommonValue.getMap();
        //接口编号
        String funCode = "100006";
        //客户号
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        //tokenld
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        //相似度
        String imgRate = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "similarity", "");
        //活体照片
        String imgUrl = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "livingPhoto", "");
        //订单号
        String orderId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "orderId", "");
        //唯一标识Id
        String sessionId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "sessionId", "");

        // The stored keys differ from the request names: the saved similarity is sent as imgRate
        // and the saved livingPhoto as imgUrl. Both must be stored under those keys before
        // returnFaceUrl is called, or empty strings are sent.
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", funCode);
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("imgRate", imgRate);
        map.put("imgUrl", imgUrl);
        map.put("orderId", orderId);
        map.put("sessionId", sessionId);
        return map;
    }

    /**
     * Sends funCode 100006 with the face values and passes the returned String to
     * returnFaceUrlSuccess.
     */
    public void returnFaceUrl(final AuthenticationFragmentView view) {
        Call<BaseEntity<String>> call = apiService.faceUrlCall("gateway", getFaceUrlMap());

        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> stringBaseEntity) {
                view.returnFaceUrlSuccess(stringBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
