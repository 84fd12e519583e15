/*
 * Submits the user's stored profile and two contacts to the server and passes the server's retData
 * string to a UserInfoFragmentView. Every value sent is read from preferences when commitData
 * runs, so new input must be saved under these keys before commitData for it to be sent. The
 * constructor creates the ApiService once and commitData reuses it.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.UserInfoFragmentView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class UserInfoFragmentModel {
    private String version;
    private String softType;
    private Map<String, String> map;
    private ApiService apiService;

    public UserInfoFragmentModel() {
        version = CommonValue.VERSION;
        softType = CommonValue.SOFT_TYPE;
        // Created once per model and reused by every commitData call.
        apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    private Map<String, String> initMap() {
        // Each value is read at submit time with an empty string as the default and cast to
        // String.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String province = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "province", "");
        String address = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "address", "");
        String degree = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "degree", "");
        String ismarriaged = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "ismarriaged", "");
        String email = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "email", "");
        // The local names use underscores, but the preference keys and the request keys are the
        // same camel-case strings, such as contact1Mobile.
        String contact_name_1 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Name", "");
        String contact_moblie_1 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Mobile", "");
        String contact_relation_1 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact1Relation", "");
        String contact_name_2 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Name", "");
        String contact_moblie_2 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Mobile", "");
        String contact_relation_2 = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "contact2Relation", "");
        String funCode = "100023";
        // This local map shadows the map field, so building the request leaves the field
        // untouched.
        Map<String, String> map = CommonValue.getMap();
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("province", province);
        map.put("address", address);
        map.put("degree", degree);
        map.put("ismarriaged", ismarriaged);
        map.put("email", email);
        map.put("contact1Name", contact_name_1);
        map.put("contact1Mobile", contact_moblie_1);
        map.put("contact1Relation", contact_relation_1);
        map.put("contact2Name", contact_name_2);
        map.put("contact2Mobile", contact_moblie_2);
        map.put("contact2Relation", contact_relation_2);
        // Unlike the settings and repayment requests, no sysLevel or businessLeve entries are
        // added here, only user fields, contacts and funCode.
        map.put("funCode", funCode);
        return map;
    }

    public void commitData(final UserInfoFragmentView userInfoFragmentView) {
        // initMap runs when the call is built, so the values sent are those stored at this moment.
        Call<BaseEntity<String>> call = apiService.commitCall("gateway", initMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // The retData string is passed unchanged to refreshCommitInfo.
                userInfoFragmentView.refreshCommitInfo(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
