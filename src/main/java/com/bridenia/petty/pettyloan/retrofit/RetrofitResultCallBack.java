/*
 * Base Retrofit callback that turns each HTTP result into one of two abstract hooks for
 * subclasses: onSuccess or onFailure(Throwable). It closes the shared loading dialog, checks the
 * HTTP status, then switches on the body's retCode and shows toasts along the way. Transport
 * failures also go to onFailure(Throwable). Some retCodes call neither hook, so a subclass cannot
 * count on always being called back.
 */
package com.bridenia.petty.pettyloan.retrofit;

import android.content.Context;
import android.util.Log;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseEntity;
import com.bridenia.petty.pettyloan.customview.SweetAlertDialog;
import com.bridenia.petty.pettyloan.utils.LogUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitResultCallBack<T extends BaseEntity> implements Callback<T> {

    /**
     * Application context captured at construction; it is used only to look up the network-error
     * string resource.
     */
    private Context mContext;

    public RetrofitResultCallBack(){
        mContext = MyApp.getAppContext();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        SweetAlertDialog.getInstance().stopDialog();
        // Any status other than 200 ends in onFailure with the network-error text; 502 and 404 get
        // their own toasts, and any other status, such as 500, gets the generic one.
        int networkCode = response.code();
        if (200 != networkCode) {
            if (502 == networkCode) {
                ToastUtils.showToast("服务器异常");
            } else if (404 == networkCode) {
                ToastUtils.showToast("404 与服务器连接失败");
            } else {
                ToastUtils.showToast("服务器连接异常");
            }
            onFailure(new Throwable(mContext.getResources().getString(R.string.netErrText)));
        } else {
            // A missing retCode becomes "01", which matches no case and falls through to default,
            // so the message is toasted and onFailure fires.
            String code;
            if (response.body().getRetCode() != null) {
                code = response.body().getRetCode();
            } else {
                code = "01";
            }
            final String message = response.body().getRetMsg();
            Log.e("1122","onResponse:  == "+response.body().toString());
            switch (code) {
                case "0000":
                    onSuccess(response.body());
                    break;
                case "100102":
                    onFailure(new Throwable("客户端异常"));
                    break;
                case "9999":
                    onFailure(new Throwable("系统异常"));
                    ToastUtils.showToast(message);
                    break;
                // These codes are swallowed silently: no toast, and neither onSuccess nor
                // onFailure is called.
                case "100101":
                case "100103":
                case "100104":
                    break;
                case "00000002":
                    ToastUtils.showToast(message);
                    break;
                case "8888":
                    onFailure(new Throwable("系统繁忙,请稍候再试!"));
                    ToastUtils.showToast(message);
                    break;
                case "6666":
                    // reset the stored login state
                    SharedPerferenceUtil.clear(MyApp.getAppContext());
                    // Preferences are cleared first, so these two writes survive and leave the
                    // user marked as logged out and past first run; no hook is called.
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "isLogin", false);
                    SharedPerferenceUtil.saveData(MyApp.getAppContext(), "firstRun", "notFirstRun");
                    break;
                case "000000013"://已经是最新版本
                    onFailure(new Throwable("客户端已是最高版本"));
                    break;
                case "200005":
                    onFailure(new Throwable("同一手机号，一分钟之内只能获取一次验证码"));
                    ToastUtils.showToast(message);
                    break;
                case "default":
                    onFailure(new Throwable("系统异常"));
                    ToastUtils.showToast(message);
                    break;
                default:
                    ToastUtils.showToast(message);
                    onFailure(new Throwable("系统异常，请稍后再试"));
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ToastUtils.showToast("网络错误");
        LogUtil.e("网络错误:" + t.getMessage());
        onFailure(t);
        SweetAlertDialog.getInstance().stopDialog();
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable throwable);

}
