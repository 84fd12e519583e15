/*
 * Reads a device identifier, checks network connectivity and validates push tag or alias strings.
 * The three methods are independent and share only the compiled pattern.
 */
package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Device and push helpers.
 */
public class ExampleUtil {

    // 推送的别名和标签: 字母、数字、下划线、汉字及 @!#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * The device id: the IMEI when the system gives it (it needs READ_PHONE_STATE and newer
     * systems refuse it), else ANDROID_ID, else the given default.
     */
    public static String getImei(Context context, String imei) {
        String ret = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                ret = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException without the permission, is logged and
            // falls through to ANDROID_ID.
            LogUtil.e("getImei: " + e.getMessage());
        }
        if (TextUtils.isEmpty(ret)) {
            ret = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // If ANDROID_ID is also empty, the caller's default comes back, so a null default can
        // yield null.
        return TextUtils.isEmpty(ret) ? imei : ret;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidTagAndAlias(String s) {
        // Null is false, and the + quantifier rejects "" too; for example "vip_01" matches, while
        // "a b" fails on the space.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
