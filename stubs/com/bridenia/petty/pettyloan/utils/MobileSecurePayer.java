/*
 * Stand-in for the LianLian payment SDK's MobileSecurePayer: there is no payment service here.
 * Card signing is answered as signed; a payment is always answered as not paid (the user left
 * the payment). The answer goes to the given Handler with the given what and obj = a JSON String
 * with ret_code and ret_msg.
 */
package com.bridenia.petty.pettyloan.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {
    private static final String TAG = "MobileSecurePayer";

    private Handler callbackHandler;
    private int callbackWhat;
    private boolean testMode;

    public void setCallbackHandler(Handler handler, int what) {
        this.callbackHandler = handler;
        this.callbackWhat = what;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * 签约: answered with ret_code "0000".
     */
    public void doTokenSign(JSONObject request, Activity activity) {
        Log.d(TAG, "doTokenSign testMode=" + testMode + " " + request);
        answer("0000", "签约成功");
    }

    /**
     * 支付: no payment can be made here, so it is answered as cancelled (unpaid).
     */
    public void doPay(JSONObject request, Activity activity) {
        Log.d(TAG, "doPay testMode=" + testMode + " " + request);
        answer("1006", "用户中途取消支付");
    }

    private void answer(String retCode, String retMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", retCode);
            result.put("ret_msg", retMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackHandler.obtainMessage(callbackWhat, result.toString()).sendToTarget();
    }
}
