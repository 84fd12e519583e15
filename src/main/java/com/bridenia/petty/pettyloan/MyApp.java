/*
 * Runs once at process start: it keeps itself as a static context, registers the dialog singleton
 * for activity lifecycle callbacks, and starts the Moxie and JPush SDKs. When a device id was
 * saved earlier in shared preferences, it is set as the JPush alias.
 */
package com.bridenia.petty.pettyloan;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.bridenia.petty.pettyloan.customview.SweetAlertDialog;
import com.bridenia.petty.pettyloan.utils.ExampleUtil;
import com.bridenia.petty.pettyloan.utils.JpushUtil;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.moxie.client.manager.MoxieSDK;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getAppContext returns null if called before Application.onCreate
     * has run.
     */
    private static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        registerActivityLifecycleCallbacks(SweetAlertDialog.getInstance());
        MoxieSDK.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        ExampleUtil.getImei(this, "");
        String deviceId = (String) SharedPerferenceUtil.getData(this, "deviceId", "");
        // An empty string is the default when no id is stored, so the alias step is skipped until
        // a device id has been saved.
        if (!"".equals(deviceId)) {
            JpushUtil.setAlias(this, deviceId);
        }
    }


    public static Context getAppContext(){

        return mContext;
    }
}
