/*
 * Asks the gateway for app update information and hands the result to a MainView. The request map
 * holds only the common values from CommonValue plus a funCode, with no user id or token. The call
 * is enqueued asynchronously.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AppUpdateBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.MainView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;

import java.util.Map;

import retrofit2.Call;

public class MainModel{

    private Map<String,String> getMap() {
        String funCode ="100001";
        Map<String ,String> map= CommonValue.getMap();
        map.put("funCode",funCode);
        return map;
    }

    public void checkUpdate(final MainView view) {
        ApiService apiService=RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<AppUpdateBean>> call = apiService.updateCall("gateway",getMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<AppUpdateBean>>() {
            @Override
            public void onSuccess(BaseEntity<AppUpdateBean> baseEntity) {
                // The AppUpdateBean payload goes straight to checkVersion without any check on the
                // return code.
                view.checkVersion(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
