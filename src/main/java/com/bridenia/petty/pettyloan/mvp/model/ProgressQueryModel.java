/*
 * Fetches the signed-in user's progress-query list and hands it to a ProgressQueryView. The
 * constructor creates the ApiService proxy once. Each getRecyclerViewData call rebuilds the shared
 * request map through initMap and sends it asynchronously with enqueue. On success it passes the
 * response's retData list straight to the view.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.ProgressQueryBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.ProgressQueryView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ProgressQueryModel {
    private String version;
    private String softType;
    /**
     * Request parameters shared between initMap and getRecyclerViewData; initMap reassigns this
     * field on every request, so it holds the parameters of the latest call.
     */
    private Map<String, String> map;
    private ApiService apiService;

    //缺省构造函数
    public ProgressQueryModel() {
        version = CommonValue.VERSION;
        softType = CommonValue.SOFT_TYPE;
        // Built once per model instance and reused by every request this model sends.
        apiService = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    private void initMap() {
        String funCode = "100019";
        // userId and tokenId are read from preferences at request time, with an empty string as
        // the default, so the latest stored credentials go with each query.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        map = CommonValue.getMap();
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("funCode", funCode);
        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
    }


    /**
     * 进度查询接口
     *
     * @param progressQueryView
     */
    public void getRecyclerViewData(final ProgressQueryView progressQueryView) {
        // Must run before the call is built, because progressQueryCall reads the map field that
        // initMap replaces.
        initMap();
        //获取数据后传递给view层
        Call<BaseEntity<List<ProgressQueryBean>>> call = apiService.progressQueryCall("gateway", map);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<ProgressQueryBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<ProgressQueryBean>> baseEntity) {
                // The list is passed on as returned, with no null or empty check, so
                // refreshRecyclerView receives whatever retData holds.
                List<ProgressQueryBean> queryBeanList = baseEntity.getRetData();
                progressQueryView.refreshRecyclerView(queryBeanList);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
