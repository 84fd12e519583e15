package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.HttpListener;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.CardMaganerView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request map for the card list and for setting the default card. Both builders write
 * into the one cardMap instance.
 */
public class CardManagerModel {

    private String version = CommonValue.VERSION;
    private String softType = "kdb_android";


    private Map<String,String> cardMap;
    private ApiService apiService;//需要初始化的service

    public CardManagerModel(){
        //在此处初始化需要用的数据Service
        apiService=RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    private void initCardMap(){
        if (cardMap==null){
            cardMap=new HashMap<>();
        }
        // Clearing is needed because both builders reuse cardMap. Without it, a userBankId left by
        // initDefaultMap would be sent along with the card list request.
        cardMap.clear();
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userId","");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"tokenId","");
        cardMap.put("userId",userId);//用户id
        // The ""+ prefix turns a null value into the text "null" rather than putting null into the
        // map.
        cardMap.put("tokenId",""+tokenId);
        cardMap.put("version",""+version);//版本号
        cardMap.put("softType",""+softType);//app类型
        cardMap.put("funCode","100047");//功能号
        cardMap.put("sysLevel","sysLevel");//系统id
        cardMap.put("businessLeve","businessLeve");//业务id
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
        // This is read again on each call so the most recently chosen card is sent. A missing id
        // becomes "".
        String userBankId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(),"userBankId","");
        cardMap.put("userId",userId);
        cardMap.put("businessLeve","businessLeve");
        cardMap.put("sysLevel","sysLevel");
        cardMap.put("tokenId",""+tokenId);
        cardMap.put("userBankId",""+userBankId);
        cardMap.put("version",""+version);//版本号
        cardMap.put("softType",""+softType);//app类型
        cardMap.put("funCode","100025");//功能号
    }

    public void getCardList(HttpListener<Object> httpListener){
       initCardMap();
    }

    public void setDefault(final CardMaganerView mView){
        initDefaultMap();

    }

}
