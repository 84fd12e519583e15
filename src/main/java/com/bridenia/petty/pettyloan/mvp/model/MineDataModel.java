/*
 * Fetches the user's authentication data from the gateway and passes it to a MineDataView. initMap
 * combines the common map with the sysLevel and businessLeve constants and the stored userId and
 * tokenId. getAuthenticationData then enqueues the request asynchronously and forwards retData on
 * success.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.MineDataView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class MineDataModel {

    /**
     * A missing userId or tokenId preference becomes an empty string, and the request is still
     * sent with those blank fields.
     */
    private Map<String ,String> initMap () {
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100052";
        Map<String,String> map = CommonValue.getMap();
        map.put("sysLevel",CommonValue.SYS_LEVEL);
        map.put("businessLeve",CommonValue.BUSINESS_LEVE);
        map.put("funCode",funCode);
        map.put("userId",userId);
        map.put("tokenId",tokenId);
        return map;
    }

    public void getAuthenticationData(final MineDataView view) {
        // A new ApiService proxy is created for each request.
        ApiService apiService=RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<AuthenticationBean>> call = apiService.authenticationCall("gateway",initMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<AuthenticationBean>>() {
            @Override
            public void onSuccess(BaseEntity<AuthenticationBean> baseEntity) {
                AuthenticationBean authenticationBean = baseEntity.getRetData();
                view.refreshListData(authenticationBean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

}
