/*
 * Uploads two contacts to the gateway and passes the server's reply to a FriendView.
 * modifyFriendInfo takes no contact arguments. getMap reads the name, mobile and relation of both
 * contacts, plus userId and tokenId, from shared preferences, so those values must be saved there
 * before the call. The request is enqueued asynchronously, and only the onSuccess path reaches the
 * view.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.FriendView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class FriendModel {

    /**
     * Every value defaults to an empty string when its preference key is missing, so an unsaved
     * contact is sent as blank fields rather than left out of the request.
     */
    private Map<String,String> getMap() {
        String funCode = "100042";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String contact1Name = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Name", "");
        String contact1Mobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Mobile", "");
        String contact1Relation = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Relation", "");
        String contact2Name = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Name", "");
        String contact2Mobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Mobile", "");
        String contact2Relation = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Relation", "");
        Map<String,String> map = CommonValue.getMap();
        map.put("userId",userId);
        map.put("contact1Name",contact1Name);
        map.put("contact1Mobile",contact1Mobile);
        map.put("contact1Relation",contact1Relation);
        map.put("contact2Name",contact2Name);
        map.put("contact2Mobile",contact2Mobile);
        map.put("contact2Relation",contact2Relation);
        map.put("tokenId",tokenId);
        map.put("funCode",funCode);
        return map;
    }

    public void modifyFriendInfo(final FriendView view) {
        // A new ApiService proxy is created from the shared Retrofit instance on every call.
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<String>> call = apiService.modifyFriendInfoCall("gateway",getMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // Only the retData payload of the response is forwarded; this code never passes
                // the return code to the view.
                view.modifyFriendInfoSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
