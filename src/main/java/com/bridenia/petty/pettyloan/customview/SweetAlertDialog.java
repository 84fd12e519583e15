package com.bridenia.petty.pettyloan.customview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bridenia.petty.pettyloan.R;

/**
 * App-wide loading dialog. Callers pass no Context, so the instance follows the current Activity
 * through the ActivityLifecycleCallbacks that MyApp registers, and shows a small non-cancellable
 * progress box there. Both calls do nothing when no Activity is at hand.
 */
public class SweetAlertDialog implements Application.ActivityLifecycleCallbacks {

    private static SweetAlertDialog instance;

    private Activity currentActivity;
    private Dialog dialog;

    private SweetAlertDialog() {
    }

    public static synchronized SweetAlertDialog getInstance() {
        if (instance == null) {
            instance = new SweetAlertDialog();
        }
        return instance;
    }

    public void showDialog() {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(currentActivity);
        // Kept so the dialog can be closed with its Activity.
        dialog.setOwnerActivity(currentActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void stopDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A dialog must not outlive its window.
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            dialog.dismiss();
            dialog = null;
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
