/*
 * Loads the user's bank cards for an HttpListener and marks a stored card as the default for a
 * CardMaganerView. Both go through ApiService with "gateway" as the first argument. Each public
 * method refills cardMap from preferences and constants immediately before enqueuing, so the most
 * recent userId and tokenId are always sent. Card-list results and errors go to the listener,
 * while the default-card outcome goes to the view's setDefaultSuccess or netErr.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.base.HttpListener;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.CardMaganerView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Requests the card list and sets the default card. Both request maps are built into the one
 * cardMap instance.
 */
public class CardManagerModel {

    private String version = CommonValue.VERSION;
    private String softType = CommonValue.SOFT_TYPE;


    private Map<String,String> cardMap;
    /**
     * The proxy is built once in the constructor and shared by getCardList and setDefault.
     */
    private ApiService apiService;//需要初始化的service

    public CardManagerModel(){
        //在此处初始化需要用的数据Service
        apiService=RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    private void initCardMap(){
        // The map is created on first use by either init method and reused afterwards.
        if (cardMap==null){
            cardMap=new HashMap<>();
        }
        // Clearing is needed because initDefaultMap adds bankCardNo. Without it, a card-list
        // request made after setDefault would still carry that card number.
        cardMap.clear();
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        cardMap.put("userId",userId);//用户id
        // Concatenating with "" turns a null result from getData into the text "null" instead of a
        // null value.
        cardMap.put("tokenId",""+tokenId);
        cardMap.put("version",""+version);//版本号
        cardMap.put("softType",""+softType);//app类型
        // The funCode is what separates this request from the default-card one, which uses
        // "100025" on the same map.
        cardMap.put("funCode","100047");//功能号
        cardMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统id
        cardMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务id
    }

    /**
     * 向服务器发送请求所需的map
     */
    private void initDefaultMap(){
        if (cardMap==null){
            cardMap=new HashMap<>();
        }
        cardMap.clear();
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        // This is read again on each call so the most recently clicked card is sent. A missing
        // number becomes "".
        String bankCardNo = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"bankCardNo","");
        cardMap.put("userId",userId);
        cardMap.put("businessLeve",CommonValue.BUSINESS_LEVE);
        cardMap.put("sysLevel",CommonValue.SYS_LEVEL);
        cardMap.put("tokenId",""+tokenId);
        cardMap.put("bankCardNo",""+bankCardNo);
        cardMap.put("version",""+version);//版本号
        cardMap.put("softType",""+softType);//app类型
        cardMap.put("funCode","100025");//功能号
    }

    /**
     * Passes the raw card list to httpListener.onSuccess as an Object. On failure it passes
     * throwable.getMessage(), which is null for exceptions that have no message.
     */
    public void getCardList(final HttpListener<Object> httpListener){
       initCardMap();
        Call<BaseEntity<List<BankInfoBean>>> call = apiService.bankInfoCall("gateway", cardMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<BankInfoBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<BankInfoBean>> baseEntity) {
                httpListener.onSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {
                httpListener.nerErr(throwable.getMessage());
            }
        });
    }

    /**
     * The card to mark is not a parameter, so it must already be stored under "bankCardNo".
     * Success returns nothing to the view except the setDefaultSuccess call.
     */
    public void setDefault(final CardMaganerView mView){
        initDefaultMap();
        Call<BaseEntity<String>> call = apiService.setDefaultCard("gateway", cardMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                mView.setDefaultSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mView.netErr(throwable.getMessage());
            }
        });
    }

}
