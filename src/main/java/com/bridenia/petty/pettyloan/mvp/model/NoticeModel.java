/*
 * Loads a page of notices and clears notices through the gateway, reporting results to a
 * NoticeView. The two request maps are kept in fields and rebuilt from shared preferences at the
 * start of each public call, so initMap or initClearMap must run before the call reads its map.
 * Both requests are enqueued asynchronously, and on failure the throwable's message is shown as a
 * toast.
 */
package com.bridenia.petty.pettyloan.mvp.model;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.NoticeBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.mvp.view.NoticeView;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NoticeModel {

    private String version = CommonValue.VERSION;
    private String softType = CommonValue.SOFT_TYPE;
    /**
     * Replaced on each getNoticeData call; holds the most recent list request.
     */
    private Map<String,String> map;
    /**
     * Replaced on each clearNoticeData call; holds the most recent clear request.
     */
    private Map<String,String> clearMap;

    /**
     * Built once in the constructor and shared by both requests.
     */
    private ApiService apiService;

    public NoticeModel() {
        apiService= RetrofitFactory.getInstance().getRetrofit().create(ApiService.class);
    }

    private void initMap() {
        // Here userId defaults to "1" when no value is stored, unlike the empty-string default in
        // the other models.
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "1");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        // The page number comes from the "pageIndex" preference, so a caller pages by saving that
        // value before calling. With none stored, page "1" is requested with a fixed page size of
        // "10".
        String pageIndex = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "pageIndex", "1");
        String funCode = "100008";
        map = CommonValue.getMap();
        map.put("funCode",funCode);
        map.put("userId",userId);
        map.put("tokenId",tokenId);
        map.put("pageIndex",pageIndex);
        map.put("pageSize","10");
    }

    private void initClearMap() {
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "1");
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        // The notices to clear are chosen by the "category" preference, which defaults to "1".
        String category = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "category", "1");
        String funCode = "100053";
        clearMap = CommonValue.getMap();
        clearMap.put("funCode",funCode);
        clearMap.put("userId",userId);
        clearMap.put("tokenId",tokenId);
        clearMap.put("category",category);
    }


    public void getNoticeData(final NoticeView noticeView) {
        initMap();
        Call<BaseEntity<List<NoticeBean>>> call = apiService.noticeCall("gateway",map);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<List<NoticeBean>>>() {
            @Override
            public void onSuccess(BaseEntity<List<NoticeBean>> baseEntity) {
                List<NoticeBean> beanList = baseEntity.getRetData();
                noticeView.refreshFragment(beanList);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(throwable.getMessage());
            }
        });
    }

    public void clearNoticeData(final NoticeView noticeView) {
        initClearMap();
        Call<BaseEntity<String>> call = apiService.clearNoticeCall("gateway",clearMap);
        call.enqueue(new RetrofitResultCallBack<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> baseEntity) {
                // clearNotice runs only when the return code is exactly "0000"; any other code
                // leaves the view untouched.
                if (baseEntity.getRetCode().equals("0000")) {
                    noticeView.clearNotice();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(throwable.getMessage());
            }
        });
    }
}
