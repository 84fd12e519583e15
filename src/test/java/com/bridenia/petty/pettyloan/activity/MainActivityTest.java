/*
 * Drives MainActivity under Robolectric against the gateway. Each test starts the activity through
 * start(), which waits until the borrow amount is shown and the shared OkHttp dispatcher has no
 * running or queued calls. It then drains the main looper so every answer of the start has reached
 * the views. The tests check the borrow tab, the login gate on the repay tab, and the update
 * dialog that checkVersion shows for the gateway's answer about an older version.
 */
package com.bridenia.petty.pettyloan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.AppUpdateBean;
import com.bridenia.petty.pettyloan.customview.DialogUpdate;
import com.bridenia.petty.pettyloan.fragment.BorrowFragment;
import com.bridenia.petty.pettyloan.fragment.MineFragment;
import com.bridenia.petty.pettyloan.fragment.RepayFragment;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends GatewayTestCase {

    /**
     * Builds and sets up the activity, then blocks until the start-up traffic has settled.
     * Returning earlier would let late callbacks change the views or open a dialog in the middle
     * of the assertions.
     */
    private MainActivity start() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // every answer of the start (version check included) delivered
        final Dispatcher dispatcher = ((OkHttpClient) RetrofitFactory.getInstance().getRetrofit().callFactory()).dispatcher();
        final TextView amount = (TextView) main.findViewById(R.id.tvMoneySelect);
        // Both conditions are needed. Text in the amount view alone can appear while the version
        // check is still in flight, and an idle dispatcher alone can be seen before the first call
        // is even queued.
        waitFor(() -> amount.getText().length() > 0 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // Callbacks posted to the main thread after the calls finish run only when the looper is
        // idled, so they run here before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startShowsTheBorrowTabAndNoUpdateDialogWhenTheVersionIsTheNewest() {
        MainActivity main = start();
        assertTrue(((RadioButton) main.findViewById(R.id.rbBorrow)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flRoot) instanceof BorrowFragment);
        assertEquals("500", ((TextView) main.findViewById(R.id.tvMoneySelect)).getText().toString());
        // the app's version is the newest: no dialog, no toast
        assertNull(ShadowDialog.getLatestDialog());
        // The start records under firstRun in the preferences that it has run.
        assertEquals("notFirstRun", SharedPerferenceUtil.getData(main, "firstRun", ""));
    }

    /** Clicks a tab; returns the page shown. */
    private static Fragment tab(MainActivity main, int id) {
        // Fragment transactions are committed asynchronously, so the looper is idled before the
        // page in flRoot is read.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flRoot);
    }

    @Test
    public void repayTabNeedsLoginWhileMineTabDoesNot() {
        MainActivity main = start();
        // Without a login, the repay tab leaves the borrow page in place and starts LoginActivity
        // instead, and the borrow button stays checked.
        assertTrue(tab(main, R.id.rbRepay) instanceof BorrowFragment);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rbBorrow)).isChecked());
        // The mine tab opens without a login, while after login the same repay click switches page
        // and keeps the repay button checked.
        assertTrue(tab(main, R.id.rbMine) instanceof MineFragment);
        login("13910000102");
        assertTrue(tab(main, R.id.rbRepay) instanceof RepayFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rbRepay)).isChecked());
    }

    /** The app's version is the seed's newest: the gateway's answer for an older one goes to MainView as MainModel does. */
    @Test
    public void olderVersionGetsAnOptionalOrAForcedUpdateDialog() {
        MainActivity main = start();
        // The bean the gateway returns for 0.9.5 is handed straight to checkVersion. The dialog
        // keeps its later button, so this update can be put off.
        main.checkVersion(versionAnswer("0.9.5"));
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional instanceof DialogUpdate && optional.isShowing());
        assertEquals("发现新版本 1.0.0", ((TextView) optional.findViewById(R.id.tvUpdateTitle)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tvUpdateLater).getVisibility());
        // The dialog's download address is kept under url. The update-now click opens exactly that
        // address with ACTION_VIEW and dismisses the dialog.
        String url = (String) SharedPerferenceUtil.getData(main, "url", "");
        assertTrue(url.endsWith("/page/download"));
        optional.findViewById(R.id.tvUpdateNow).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertFalse(optional.isShowing());

        // For 0.8.0 a new dialog appears without the later button and cannot be cancelled, and it
        // stays showing after update now is clicked.
        main.checkVersion(versionAnswer("0.8.0"));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced != optional && forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.tvUpdateLater).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.tvUpdateNow).performClick();
        assertTrue(forced.isShowing());
    }

    /**
     * Posts funCode 100001 with the given version straight to the gateway, asserts retCode 0000
     * and maps retData to AppUpdateBean with Gson.
     */
    private static AppUpdateBean versionAnswer(String version) {
        JsonObject answer = new JsonParser().parse(post("funCode", "100001", "version", version)).getAsJsonObject();
        assertEquals("0000", answer.get("retCode").getAsString());
        return new Gson().fromJson(answer.get("retData"), AppUpdateBean.class);
    }
}
