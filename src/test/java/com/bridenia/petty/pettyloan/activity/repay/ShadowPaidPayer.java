/*
 * Robolectric shadow for MobileSecurePayer whose doPay does no payment work. It only posts a reply
 * with ret_code 0000 to the payer's callback handler. It reads the real payer's private
 * callbackHandler and callbackWhat fields by reflection, so those names must stay in step with
 * MobileSecurePayer.
 */
package com.bridenia.petty.pettyloan.activity.repay;

import android.app.Activity;
import android.os.Handler;

import com.bridenia.petty.pettyloan.utils.MobileSecurePayer;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** Test only: the payment stand-in answers this payment as paid. */
@Implements(MobileSecurePayer.class)
public class ShadowPaidPayer {

    @RealObject
    private MobileSecurePayer payer;

    @Implementation
    protected void doPay(JSONObject request, Activity activity) {
        Handler handler = ReflectionHelpers.getField(payer, "callbackHandler");
        int what = ReflectionHelpers.getField(payer, "callbackWhat");
        handler.obtainMessage(what, "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}").sendToTarget();
    }
}
