/*
 * Logs at error level under one app tag; the "" + prefix turns a null msg into the text "null".
 */
package com.bridenia.petty.pettyloan.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "pettyloan";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
