/*
 * Requests a task id from the backend. initMap gathers stored preference values, a fixed function
 * code and the level constants into one parameter map. returnTaskId sends that map asynchronously
 * through ApiService and hands the returned data string to a TaskIdListener. The map is rebuilt on
 * every request, so it carries whatever preferences hold at call time, including the conditionName
 * that MoxieUtil records.
 */
package com.bridenia.petty.pettyloan.thirdservice;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

/**
 * 魔蝎taskId获取工具类
 */
public class MoxieTaskIdUtil {

    public Map<String, String> initMap() {

        Map<String,String> map = CommonValue.getMap();
        // Each preference is read with an empty-string default, so a missing value is sent as an
        // empty string rather than left out of the map.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String taskId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "taskId", "");
        String funCode = "100050";
        String certificateCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "conditionCode", "");
        // certificateContext takes the stored conditionName, which MoxieUtil sets to the function
        // code of the latest import, for example "carrier" or "taobao".
        String certificateContext = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "conditionName", "");
        String creditLog = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "creditLog", "");
        map.put("userId",userId);
        map.put("tokenId",tokenId);
        map.put("taskId",taskId);
        map.put("funCode",funCode);
        map.put("sysLevel",CommonValue.SYS_LEVEL);
        map.put("businessLeve",CommonValue.BUSINESS_LEVE);
        map.put("certificateCode",certificateCode);
        map.put("certificateContext",certificateContext);
        map.put("creditLog",creditLog);

        return map;
    }

    public void returnTaskId(final TaskIdListener taskIdListener){
        String receiptSystem = "gateway";
        // enqueue runs the request in the background, so returnTaskId returns before the task id
        // is known and the listener is called later from onSuccess.
        Call<BaseEntity<String>> mapCall = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class).taskIdCall(receiptSystem, initMap());
        mapCall.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                taskIdListener.returnTaskIdSuccess(baseEntity.getRetData());
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public interface TaskIdListener{
        public void returnTaskIdSuccess(String taskId);
    }
}
