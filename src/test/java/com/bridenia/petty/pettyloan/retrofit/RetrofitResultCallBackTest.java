/*
 * Tests how RetrofitResultCallBack turns a response into onSuccess, onFailure or nothing, and
 * which toast it shows. Probe records the callback's outcome as text. answer feeds it a Retrofit
 * response built by http or retCode and returns that outcome with the latest toast. loading shows
 * the shared loading dialog so the tests can see it close. One test drives a real request with an
 * expired session through FeedBackActivity.
 */
package com.bridenia.petty.pettyloan.retrofit;

import android.app.Dialog;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.FeedBackActivity;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.customview.SweetAlertDialog;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.*;

public class RetrofitResultCallBackTest extends GatewayTestCase {

    @Test
    public void anExpiredSessionWipesTheStoredLoginAndClosesTheLoadingDialog() {
        // The post with funCode 100016 and the new token is what leaves the session expired for
        // the feedback submit below.
        post("funCode", "100016", "tokenId", login("13920000071"));
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etFeedback)).setText("希望增加还款提醒");
        Dialog loading = loading();
        activity.findViewById(R.id.btnBottom).performClick();
        waitFor(() -> !loading.isShowing());
        assertFalse((boolean) SharedPerferenceUtil.getData(activity, "isLogin", true));
        assertEquals("", SharedPerferenceUtil.getData(activity, "tokenId", ""));
        // The wipe leaves the firstRun value in place.
        assertEquals("notFirstRun", SharedPerferenceUtil.getData(activity, "firstRun", ""));
    }

    @Test
    public void httpErrorsAndTransportFailuresToastAndCloseTheLoadingDialog() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Dialog loading = loading();
        // An HTTP error calls onFailure with the netErrText string and toasts by status; 404, 502
        // and 500 each give a different toast.
        assertEquals("onFailure " + activity.getString(R.string.netErrText) + " / 404 与服务器连接失败", http(404));
        assertFalse(loading.isShowing());
        assertEquals("onFailure " + activity.getString(R.string.netErrText) + " / 服务器异常", http(502));
        assertEquals("onFailure " + activity.getString(R.string.netErrText) + " / 服务器连接异常", http(500));
        Probe probe = new Probe();
        probe.onFailure(null, new IOException("connect timed out"));
        // A transport failure passes its own message to onFailure and toasts 网络错误.
        assertEquals("onFailure connect timed out / 网络错误", probe.outcome + " / " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retCodesChooseSuccessFailureOrSilence() {
        // 0000 gives onSuccess with retData and no toast. 9999 gives onFailure with one fixed
        // message, while other codes such as 1234, or a missing code, give another; both toast
        // retMsg. 100101 calls neither callback and shows nothing.
        assertEquals("onSuccess 保存成功 / null", retCode("{retCode:'0000',retData:'保存成功'}"));
        assertEquals("onFailure 系统异常 / 验证码错误", retCode("{retCode:'9999',retMsg:'验证码错误'}"));
        assertEquals("onFailure 系统异常，请稍后再试 / 余额不足", retCode("{retCode:'1234',retMsg:'余额不足'}"));
        assertEquals("onFailure 系统异常，请稍后再试 / 报文有误", retCode("{retMsg:'报文有误'}"));
        assertEquals("null / null", retCode("{retCode:'100101',retMsg:'忽略'}"));
    }

    private static Dialog loading() {
        SweetAlertDialog.getInstance().showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String http(int code) {
        // An empty body with the given status builds the error response.
        return answer(Response.<BaseEntity<String>>error(code, ResponseBody.create(null, "")));
    }

    private static String retCode(String json) {
        return answer(Response.success(new Gson().<BaseEntity<String>>fromJson(json, new TypeToken<BaseEntity<String>>() { }.getType())));
    }

    /** What the callback did, then the toast it showed. */
    private static String answer(Response<BaseEntity<String>> response) {
        // Resetting first makes a null toast mean this call showed none.
        ShadowToast.reset();
        Probe probe = new Probe();
        // The Call argument is null, so the outcome here comes from the response alone.
        probe.onResponse(null, response);
        return probe.outcome + " / " + ShadowToast.getTextOfLatestToast();
    }

    private static class Probe extends RetrofitResultCallBack<BaseEntity<String>> {
        String outcome;

        @Override
        public void onSuccess(BaseEntity<String> response) {
            outcome = "onSuccess " + response.getRetData();
        }

        @Override
        public void onFailure(Throwable throwable) {
            outcome = "onFailure " + throwable.getMessage();
        }
    }
}
