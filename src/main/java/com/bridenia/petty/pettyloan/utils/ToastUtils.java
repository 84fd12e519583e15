package com.bridenia.petty.pettyloan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bridenia.petty.pettyloan.MyApp;

/**
 * Short toasts. Callable from any thread: off the main thread the toast is posted to the main
 * looper.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(MyApp.getAppContext(), msg);
    }

    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
