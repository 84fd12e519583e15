package com.bridenia.petty.pettyloan.customview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * App-wide loading dialog. Callers pass no Context, so the instance follows the current Activity
 * through ActivityLifecycleCallbacks on the application and shows a small non-cancellable
 * progress box there. Both calls do nothing when no Activity is at hand.
 */
public class SweetAlertDialog implements Application.ActivityLifecycleCallbacks {

    private static SweetAlertDialog instance;

    private boolean registered;
    private Activity currentActivity;
    private Dialog dialog;

    private SweetAlertDialog() {
    }

    public static synchronized SweetAlertDialog getInstance() {
        if (instance == null) {
            instance = new SweetAlertDialog();
        }
        instance.register();
        return instance;
    }

    /**
     * Registers once the application exists. The Activity that is already on screen then was
     * resumed before registering, so it is looked up once.
     */
    private void register() {
        Context app = MyApp.getAppContext();
        if (registered || app == null) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(this);
        registered = true;
        currentActivity = findResumedActivity();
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

    /**
     * The framework keeps its running activities in ActivityThread.mActivities; the first one not
     * paused is the one on screen. Null when that cannot be read.
     */
    private static Activity findResumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : activities.values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            // not readable here: wait for the next resumed Activity
        }
        return null;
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
