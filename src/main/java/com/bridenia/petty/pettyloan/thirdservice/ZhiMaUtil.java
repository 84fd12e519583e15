/*
 * Requests a URL from the server's "gateway" endpoint and hands it to a caller-supplied listener.
 * getZhiMaUrl builds the request parameters through initMap. initMap reads the stored user id,
 * token and encrypted mobile number from shared preferences, decrypts the mobile, and adds fixed
 * system, business and function codes. The call runs asynchronously, and the listener is called
 * only when the request succeeds.
 */
package com.bridenia.petty.pettyloan.thirdservice;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.bean.ZhiMaBean;
import com.bridenia.petty.pettyloan.contants.ApiService;
import com.bridenia.petty.pettyloan.contants.CommonValue;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.retrofit.RetrofitResultCallBack;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.Map;

import retrofit2.Call;

public class ZhiMaUtil {
    public void getZhiMaUrl(final ZhiMaListener zhiMaListener) {
        Call<BaseEntity<ZhiMaBean>> call = RetrofitFactory.getInstance().getRetrofit().create(ApiService.class).zhiMaCall("gateway", initMap());
        call.enqueue(new RetrofitResultCallBack<BaseEntity<ZhiMaBean>>() {
            @Override
            public void onSuccess(BaseEntity<ZhiMaBean> baseEntity) {
                // The listener receives the url field of the response's retData object.
                zhiMaListener.postZhiMaUrl(baseEntity.getRetData().getUrl());
            }

            // Failures are swallowed, so a caller waiting on the listener gets no callback at all
            // in that case.
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    public interface ZhiMaListener {
        void postZhiMaUrl(String url);
    }

    private Map<String, String> initMap() {
        // Starts from the shared base map from CommonValue and adds the user-specific entries to
        // it.
        Map<String, String> map = CommonValue.getMap();
        String userId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "userId", "");
        String randomCode = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "randomCode", "");
        // The decryption key is a fixed prefix joined with the stored randomCode, so decryption
        // depends on that stored value.
        String desKey = "<DES_KEY_PREFIX>" + randomCode;
        String tokenId = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "tokenId", "");
        String mobile = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "mobile", "");

        String funCode = "100036";
        try {
            // If decryption throws, the stack trace is printed and the stored, still-encrypted
            // mobile value is sent unchanged.
            mobile = DesUtil2.decrypt(mobile, desKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("sysLevel", CommonValue.SYS_LEVEL);
        map.put("businessLeve", CommonValue.BUSINESS_LEVE);
        map.put("funCode", funCode);
        map.put("userId", userId);
        map.put("tokenId", tokenId);
        map.put("mobile", mobile);
        return map;
    }


}
