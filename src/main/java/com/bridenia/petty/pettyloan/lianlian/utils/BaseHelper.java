package com.bridenia.petty.pettyloan.lianlian.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridenia.petty.pettyloan.utils.AppUtils;

import org.json.JSONObject;

/**
 * 连连支付 helpers.
 */
public class BaseHelper {

    /**
     * A message dialog with an OK button. Callers are worker threads, so it is shown from the
     * main looper.
     */
    public static void showDialog(final Context context, final String title, final String msg, final int iconRes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setIcon(iconRes)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Parses a JSON object; bad or missing text gives an empty object.
     */
    public static JSONObject string2JSON(String str) {
        return AppUtils.string2JSON(str);
    }
}
