/*
 * Fetches the user's list of bank cards from the gateway and hands it to a BankControlView. The
 * request map carries only the system fields, funCode, userId and tokenId read from
 * SharedPerferenceUtil, and none of it is encrypted.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.BankControlView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BankControlModel {
    /**
     * If userId or tokenId was never saved, it is sent as an empty string.
     */
    private Map<String, String> initBankMap() {
        //接口编号
        String funCode = "100047";
        //客户号
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        //tokenId
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        Map<String, String> bankMap = CommonValue.getMap();
        bankMap.put("sysLevel", CommonValue.SYS_LEVEL);
        bankMap.put("businessLeve", CommonValue.BUSINESS_LEVE);
        bankMap.put("userId", userId);
        bankMap.put("tokenId", tokenId);
        bankMap.put("funCode", funCode);
        return bankMap;
    }

    public void getBankData(final BankControlView view) {
        // A new ApiService is created on every getBankData call.
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<List<BankBean>>> call = apiService.bankCall("gateway", initBankMap());

        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<BankBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<BankBean>> baseEntity) {
                // The list from retData goes to refeshList unchanged, and a failed call never
                // reaches the view.
                List<BankBean> beanList = baseEntity.getRetData();

                view.refeshList(beanList);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
