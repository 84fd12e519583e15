/*
 * Handles the requests behind order repayment: listing bank cards, fetching repayment information,
 * reporting a payment result and setting a default card. Each public method builds its request map
 * from CommonValue's common map plus values read from shared preferences. It then creates an
 * ApiService from the shared RetrofitFactory, enqueues the call asynchronously and forwards
 * retData to the matching OrderRepayView method on success. The repayment and payment-result
 * requests depend on noOrder, moneyOrder and userBankId having been saved to preferences first.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.ActiveRepayBean;
import com.bridenia.petty.pettyloan.bean.BankBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.OrderRepayView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderRepayModel {

    /**
     * The bank list request carries the sysLevel and businessLeve constants along with the user's
     * id and token.
     */
    private Map<String, String> initBankMap() {
        String funCode = "100047";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        Map<String, String> bankMap = CommonValue.getMap();
        bankMap.put("sysLevel", CommonValue.SYS_LEVEL);
        bankMap.put("businessLeve", CommonValue.BUSINESS_LEVE);
        bankMap.put("userId", userId);
        bankMap.put("tokenId", tokenId);
        bankMap.put("funCode", funCode);
        return bankMap;
    }

    public void getBankData(final OrderRepayView orderRepayView) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<List<BankBean>>> call = apiService.bankCall("gateway", initBankMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<BankBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<BankBean>> baseEntity) {
                orderRepayView.refreshBankList(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Gathers the order number, amount and chosen bank card from preferences. Missing strings
     * become empty, and a missing amount becomes 0.
     */
    private Map<String, String> initRepayMap() {
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        // The stored value must be an Integer, because the cast unboxes it; a value saved as
        // another type fails the cast.
        int moneyOrder = (int) SharedPerferenceUtil.getData(MyApp.getAppContext(), "moneyOrder", 0);
        String noOrder = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "noOrder", "");
        String userBankId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userBankId", "");
        String funCode = "100051";
        Map<String, String> map = CommonValue.getMap();
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", funCode);
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        // The amount is sent as its decimal text, so a stored 1500 becomes "1500".
        map.put("moneyOrder", moneyOrder + "");
        map.put("noOrder", noOrder);
        map.put("userBankId", userBankId);
        // The channel flag is always sent as "0".
        map.put("flagChnl", "0");
        return map;
    }

    /**
     * 获取还款信息
     */
    public void getRepayJson(final OrderRepayView orderRepayView) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<ActiveRepayBean>> call = apiService.repayCall("gateway", initRepayMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<ActiveRepayBean>>() {
            @Override
            public void onSuccess(BaseEntity<ActiveRepayBean> baseEntity) {
                orderRepayView.getRepayJsonSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the stored userBankId with the user's id and token; modifyBankCard passes this map to
     * setDefaultCard.
     */
    private Map<String, String> getModifyBankCardMap() {
        String funCode = "100025";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String userBankId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userBankId", "");
        Map<String, String> map = CommonValue.getMap();
        map.put("funCode", funCode);
        map.put("tokenId", tokenId);
        map.put("userId", userId);
        map.put("userBankId", userBankId);
        return map;
    }

    private Map<String, String> returnPayResultMap() {
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        // Reads the same "noOrder" preference that initRepayMap sends as noOrder, but sends it
        // here under the key "outOrderId".
        String outOrderId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "noOrder", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String funCode = "100054";
        Map<String, String> map = CommonValue.getMap();
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("outOrderId", outOrderId);
        map.put("funCode", funCode);
        return map;
    }


    public void returnPayResult(final OrderRepayView orderRepayView) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<String>> call = apiService.returnPayResultCall("gateway", returnPayResultMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // Forwards the String payload; the return code is not checked here.
                orderRepayView.returnPayResult(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public void modifyBankCard(final OrderRepayView orderRepayView) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        // The stored userBankId goes to setDefaultCard, and the view's modifyBankCard receives the
        // reply.
        Call<BaseEntity<String>> call = apiService.setDefaultCard("gateway", getModifyBankCardMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                orderRepayView.modifyBankCard(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
