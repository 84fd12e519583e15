package com.bridenia.petty.pettyloan;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.gateway.GatewayServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the gateway replacement runs in-process on a free port of this machine, and the
 * app is pointed at it through its "gateway.url" setting. Answers arrive on OkHttp's threads and are
 * posted to the main looper, which waitFor runs until the screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestCase {

    protected static GatewayServer gateway;

    @Before
    public void startGateway() {
        if (gateway == null) {
            gateway = GatewayServer.start(0);
            System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.port() + "/");
        }
    }

    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the gateway's answer");
    }

    /** The texts of the visible TextViews (buttons included) below view. */
    protected static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
