package com.bridenia.petty.pettyloan.utils;

import android.app.Dialog;

/**
 * Holds the home page's loading dialog so that any caller can close it. (Nothing in the app shows
 * one yet, so stopDialog finds none.)
 */
public class LoadingDialogUtil {

    private static LoadingDialogUtil instance;
    private Dialog dialog;

    private LoadingDialogUtil() {
    }

    public static synchronized LoadingDialogUtil getInstance() {
        if (instance == null) {
            instance = new LoadingDialogUtil();
        }
        return instance;
    }

    public void stopDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
