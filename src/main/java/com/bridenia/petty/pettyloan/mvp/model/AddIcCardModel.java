/*
 * Builds and sends three bank-card gateway requests for an add-card screen and reports each parsed
 * result back to an AddIcCardView. Each public method pairs with a private builder that reads the
 * user's saved values from SharedPerferenceUtil at call time, so whatever was stored last is what
 * gets sent. The builders DES-encrypt the card number, phone and ID fields with a key formed from
 * a fixed prefix and the saved randomCode. Each map goes to the matching ApiService call on the
 * "gateway" path, and RetrofitResultCallBack hands a successful response to the view's success
 * method.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AddIcCardBean;
import com.bridenia.petty.pettyloan.bean.CardBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.mvp.view.AddIcCardView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AddIcCardModel {


    /**
     * Builds the 100043 request. Card number, reserved phone and ID number are encrypted, while
     * userId, holderName, tokenId, bankName, flagChnl and funCode are sent as plain text. Every
     * saved value falls back to an empty string when its key was never stored.
     */
    private Map<String, String> getMap() {
        Map<String, String> map = CommonValue.getMap();
        //接口编号
        String funCode = "100043";
        //渠道标识
        String flagChnl = "0";
        //客户号
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        //客户银行卡号
        String bankNo = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankNo", "");
        //客户预留手机号
        String bankMobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankMobile", "");
        //持卡人姓名
        String holderName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "holderName", "");
        //客户身份证号（持卡人信息）
        String cardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "realCardId", "");
        //tokenld
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        //获取随机数
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        //银行名称
        String bankName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankName", "");
        // The key depends on the stored randomCode, so randomCode must be saved before this runs.
        // The other two builders form their key by the same rule.
        String key = "DES_KEY_PREFIX" + randomCode;
        // The puts run in order, so if an encrypt call throws, the fields put before it stay and
        // the rest are missing. For example, a failure on bankMobile leaves bankNo and userId in
        // the map but no holderName, cardId, flagChnl, tokenId, funCode or bankName.
        try {
            map.put("bankNo", DesUtil2.encrypt(bankNo, key));
            map.put("userId", userId);
            map.put("bankMobile", DesUtil2.encrypt(bankMobile, key));
            map.put("holderName", holderName);
            map.put("cardId", DesUtil2.encrypt(cardId, key));
            map.put("flagChnl", flagChnl);
            map.put("tokenId", tokenId);
            map.put("funCode", funCode);
            map.put("bankName", bankName);

        } catch (Exception e) {
            // The exception is only printed, and the partly filled map is still returned and sent.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sends the map from getMap and passes the response's retData to commitIcCardInfoSuccess.
     */
    public void commitIcCardInfo(final AddIcCardView view) {
        // A new Retrofit service is created on every call here rather than kept in a field.
        Retrofit retrofit = RetrofitFactory.getInstance().getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<BaseEntity<AddIcCardBean>> call = apiService.commitIcCardInfoCall("gateway", getMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<AddIcCardBean>>() {
            @Override
            public void onSuccess(BaseEntity<AddIcCardBean> baseEntity) {
                view.commitIcCardInfoSuccess(baseEntity.getRetData());
            }

            // A failed call produces no view callback, so the view hears only about success.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取银行卡信息的请求参数
     */
    private Map<String, String> getCardBeanMap() {
        Map<String, String> map = CommonValue.getMap();
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String key = "DES_KEY_PREFIX" + randomCode;
        //接口编号
        String funCode = "100026";
        //客户号
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        //银行卡号
        String bankNo = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankNo", "");
        //tokenld
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        // Unlike getMap, this map adds sysLevel and businessLeve and encrypts only the card
        // number. Because bankNo is put last, an encrypt failure leaves every other field in place
        // and omits only bankNo.
        try {
            map.put("sysLevel", CommonValue.SYS_LEVEL);
            map.put("businessLeve", CommonValue.BUSINESS_LEVE);
            map.put("funCode", funCode);
            map.put("userId", userId);
            map.put("tokenId", tokenId);
            map.put("bankNo", DesUtil2.encrypt(bankNo, key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 获取银行卡信息
     *
     * @param view
     */
    public void getCardBeanInfo(final AddIcCardView view) {
        // Runs funCode 100026 with getCardBeanMap and hands the CardBean from retData to
        // getCardBeanInfoSuccess.
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<BaseEntity<CardBean>> call = apiService.cardBeanCall("gateway", getCardBeanMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<CardBean>>() {
            @Override
            public void onSuccess(BaseEntity<CardBean> cardBeanBaseEntity) {
                view.getCardBeanInfoSuccess(cardBeanBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });


    }

    /**
     * Carries the same card fields as getMap plus logoCode and defaultState, with funCode 100024
     * and without flagChnl. bankNo, cardId and bankMobile are encrypted with the
     * prefix-plus-randomCode key.
     */
    private Map<String, String> addCardMap() {
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        String key = "DES_KEY_PREFIX" + randomCode;
        Map<String, String> map = CommonValue.getMap();
        //接口编号
        String funCode = "100024";
        //客户号
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        //客户银行卡号
        String bankNo = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankNo", "");
        //客户预留手机号
        String bankMobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankMobile", "");
        //持卡人姓名
        String holderName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "holderName", "");
        //客户身份证号（持卡人信息）
        String cardId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "realCardId", "");
        //tokenld
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        //银行名称
        String bankName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "bankName", "");
        //银行卡Logo
        String logoCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "logoCode", "");

        // As in getMap, an encrypt failure drops every field put after it. A failure on cardId,
        // for instance, leaves funCode, tokenId, userId and bankNo, but no bankName, bankMobile,
        // logoCode, defaultState or holderName.
        try {
            map.put("funCode", funCode);
            map.put("tokenId", tokenId);
            map.put("userId", userId);
            map.put("bankNo", DesUtil2.encrypt(bankNo, key));
            map.put("cardId", DesUtil2.encrypt(cardId, key));
            //银行名称
            map.put("bankName", bankName);
            map.put("bankMobile", DesUtil2.encrypt(bankMobile, key));
            //银行卡Logo
            map.put("logoCode", logoCode);
            // defaultState is fixed at "1" rather than read from storage.
            map.put("defaultState", "1");
            map.put("holderName", holderName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 发送添加银行卡信息
     *
     * @param view
     */
    public void addCardInfo(final AddIcCardView view) {
        ApiService apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
        // The response's retData is a plain String, passed unchanged to addCardSuccess.
        Call<BaseEntity<String>> call = apiService.addCardCall("gateway", addCardMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> stringBaseEntity) {
                view.addCardSuccess(stringBaseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });


    }

}
