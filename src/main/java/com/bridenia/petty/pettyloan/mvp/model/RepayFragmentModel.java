/*
 * Builds the signed-in user's request parameters and fetches the repayment order list, reporting
 * through an HttpListener rather than a view. getRepayList creates an ApiService, sends
 * initRequestMap's parameters asynchronously, and forwards either the retData list to onSuccess or
 * the failure's message to nerErr.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.base.HttpListener;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class RepayFragmentModel {

    /**
     * 初始化请求信息
     *
     * @return
     */
    public Map<String, String> initRequestMap() {
        // Public so callers can obtain the same parameter set; each call reads userId and tokenId
        // from preferences again, with an empty string as the default.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String sysLevel = CommonValue.SYS_LEVEL;
        String businessLeve = CommonValue.BUSINESS_LEVE;
        String funCode = "100018";
        Map<String, String> map = CommonValue.getMap();
        map.put("sysLevel", sysLevel);
        map.put("businessLeve", businessLeve);
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("funCode", funCode);
        return map;
    }


    /**
     * 获取订单数据
     *
     * @param httpListener
     */
    public void getRepayList(final HttpListener<List<RepayBean>> httpListener) {
        // A new ApiService proxy is created on every call instead of being kept in a field.
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<List<RepayBean>>> call = apiService.repayList("gateway", initRequestMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<RepayBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<RepayBean>> objectBaseEntity) {
                // The retData list is handed to the listener unchanged, so the listener decides
                // how to treat a null or empty list.
                httpListener.onSuccess(objectBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable t) {
                // Prefixing an empty string turns a null message into the text "null" instead of
                // passing null to nerErr.
                httpListener.nerErr("" + t.getMessage());
            }
        });
    }

}
