/*
 * Sends the sign-out request for the current user and reports the server's retData string to a
 * SettingActivityView. getMap assembles the user, token and level parameters. exitApp creates an
 * ApiService and enqueues the call asynchronously.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.SettingActivityView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class SettingActivityModel {
    /**
     * 封装请求数据，公共部分
     * @return  data
     */
    private Map<String, String> getMap() {
        // Fixed function code sent as funCode; unlike the user values below, it is not read from
        // preferences.
        String funCode = "100016";
        // Credentials are read from preferences each time the map is built, with an empty string
        // as the default.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        Map<String,String> map = CommonValue.getMap();
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", funCode);
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        return map;
    }

    /**
     * 退出app
     */
    public void exitApp(final SettingActivityView view) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<String>> call = apiService.exitAppCall("gateway", getMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // The retData string is passed unchanged to exitAppSuccess.
                view.exitAppSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
