/*
 * Fetches the borrow screen's banner, advertisement, two kinds of borrow info and home-refresh
 * data, and hands each result to a BorrowFragmentView. Each public get method works the same way.
 * It first rebuilds its own request map from CommonValue constants and a fixed funCode, adding the
 * userId and tokenId from SharedPerferenceUtil where that request needs them. It then enqueues the
 * matching ApiService call with "gateway" as the first argument and passes getRetData to one view
 * method. Because every map is rebuilt just before its request, no init call is needed beforehand.
 * The view is called only from onSuccess.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.AdvertisementBean;
import com.bridenia.petty.pettyloan.bean.BannerBean;
import com.bridenia.petty.pettyloan.bean.BorrowInfoBean;
import com.bridenia.petty.pettyloan.bean.RefreshHomeBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.BorrowFragmentView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BorrowFragmentModel {

    /**
     * Only initRefreshHomeMap reads version and softType; no other request here sends them.
     */
    private String version = CommonValue.VERSION;
    private String softType = CommonValue.SOFT_TYPE;
    private ApiService apiService;
    /**
     * There is one map per request, and each get method uses only its own. Each map is reassigned
     * by its init method just before the call that sends it.
     */
    private Map<String,String> bannerMap;
    private Map<String,String> advertisementMap;
    private Map<String,String> borrowInfoMap;
    private Map<String,String> borrowInfoMap2;
    private Map<String,String> refreshHomeMap;

    /**
     * The ApiService proxy is created once per model from the shared RetrofitFactory instance and
     * reused by all five get methods.
     */
    public BorrowFragmentModel() {
        apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    /**
     * This request carries no userId or tokenId, only the system, business and function codes.
     */
    public void initAdvertisementMap(){
        String funCode = "100027";
        advertisementMap = CommonValue.getMap();
        advertisementMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统变量
        advertisementMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务编号
        advertisementMap.put("funCode",funCode);//功能编号
    }

    public void initBannerMap(){
        String funCode = "100028";
        // The token is read from preferences when the map is built, so the most recently stored
        // token is sent; if none was stored, the default "" is sent.
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        bannerMap = CommonValue.getMap();
        bannerMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务编号
        bannerMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统变量
        bannerMap.put("funCode",funCode);//功能编号
        bannerMap.put("tokenId",tokenId);
    }

    /**
     * Unlike initBorrowInfoMap2, this request sends no tokenId or userId.
     */
    public void initBorrowInfoMap(){
        String funCode = "100012";
        borrowInfoMap = CommonValue.getMap();
        borrowInfoMap.put("funCode",funCode);
        borrowInfoMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统变量
        borrowInfoMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务编号
    }

    /**
     * This is the only map in this class that also carries version and softType next to the user
     * identity.
     */
    public void initRefreshHomeMap(){
        String funCode = "100040";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        refreshHomeMap = CommonValue.getMap();
        refreshHomeMap.put("userId",userId);//用户id
        refreshHomeMap.put("tokenId",tokenId);
        refreshHomeMap.put("version",version);//版本号
        refreshHomeMap.put("softType",softType);//app类型
        refreshHomeMap.put("funCode",funCode);//功能号
        refreshHomeMap.put("sysLevel",CommonValue.SYS_LEVEL);//系统id
        refreshHomeMap.put("businessLeve",CommonValue.BUSINESS_LEVE);//业务id
    }

    /**
     * It uses the same system and business codes as initBorrowInfoMap, but with funCode "100013"
     * and with the stored tokenId and userId added.
     */
    public void initBorrowInfoMap2(){
        String funCode = "100013";
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        borrowInfoMap2 = CommonValue.getMap();
        borrowInfoMap2.put("sysLevel",CommonValue.SYS_LEVEL);
        borrowInfoMap2.put("businessLeve",CommonValue.BUSINESS_LEVE);
        borrowInfoMap2.put("funCode",funCode);
        borrowInfoMap2.put("tokenId",tokenId);
        borrowInfoMap2.put("userId",userId);
    }

    /**
     * 获取轮播数据
     */
    public void getBannerData(final BorrowFragmentView borrowFragmentView){
        // Rebuilding here picks up a tokenId stored since the previous call.
        initBannerMap();
        Call<BaseEntity<List<BannerBean>>> call = apiService.bannerCall("gateway",bannerMap);
        // enqueue returns at once. The view is reached later from the callback, so it must still
        // accept refreshBanner after the response arrives.
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<BannerBean>>>(){

            @Override
            public void onSuccess(BaseEntity<List<BannerBean>> listBaseEntity) {
                List<BannerBean> list = listBaseEntity.getRetData();
                borrowFragmentView.refreshBanner(list);
            }

            // Nothing is called on failure, so the view receives no banner update in that case.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取广告数据
     */
    public void getAdvertisementData(final BorrowFragmentView borrowFragmentView){
        initAdvertisementMap();
        Call<BaseEntity<List<AdvertisementBean>>> call = apiService.advertisementCall("gateway",advertisementMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<AdvertisementBean>>>(){

            @Override
            public void onSuccess(BaseEntity<List<AdvertisementBean>> baseEntity) {
                // The retData list is passed through as returned, with no checks.
                borrowFragmentView.refreshAdvertisement(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取借款信息
     */
    public void getBorrowInfoData(final BorrowFragmentView borrowFragmentView){
        // This request sends no user identity; the result goes to refreshBorrowInfo.
        initBorrowInfoMap();
        Call<BaseEntity<BorrowInfoBean>> call = apiService.borrowInfoCall("gateway",borrowInfoMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<BorrowInfoBean>>(){

            @Override
            public void onSuccess(BaseEntity<BorrowInfoBean> baseEntity) {
                BorrowInfoBean bean = baseEntity.getRetData();
                borrowFragmentView.refreshBorrowInfo(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Same flow as getBorrowInfoData, but through borrowInfoCall2 with the identity-bearing map.
     * The result goes to refreshBorrowInfo2, so the two borrow-info results reach the view through
     * separate methods.
     */
    public void getBorrowInfoData2(final BorrowFragmentView borrowFragmentView){
        initBorrowInfoMap2();
        Call<BaseEntity<BorrowInfoBean>> call = apiService.borrowInfoCall2("gateway",borrowInfoMap2);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<BorrowInfoBean>>(){

            @Override
            public void onSuccess(BaseEntity<BorrowInfoBean> baseEntity) {
                BorrowInfoBean bean = baseEntity.getRetData();
                borrowFragmentView.refreshBorrowInfo2(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the user identity plus version and softType, and hands the RefreshHomeBean from
     * getRetData to refreshHome.
     */
    public void getRefreshHomeData(final BorrowFragmentView borrowFragmentView){
        initRefreshHomeMap();
        Call<BaseEntity<RefreshHomeBean>> call = apiService.refreshHomeCall("gateway",refreshHomeMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<RefreshHomeBean>>(){

            @Override
            public void onSuccess(BaseEntity<RefreshHomeBean> baseEntity) {
                RefreshHomeBean bean = baseEntity.getRetData();
                borrowFragmentView.refreshHome(bean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
