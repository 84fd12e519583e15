package com.bridenia.petty.pettyloan;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.gateway.GatewayServer;
import com.bridenia.petty.pettyloan.activity.LoginActivity;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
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
        }
        // Each Robolectric sandbox has its own gateway; the setting is JVM-wide, so it is set each time.
        System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.port() + "/");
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

    /** Logs in through LoginActivity with the SMS code the gateway issued; returns the stored tokenId. */
    protected static String login(String mobile) {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etNumber)).setText(mobile);
        activity.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> gateway.lastSmsCode(mobile) != null);
        ((TextView) activity.findViewById(R.id.etCode)).setText(gateway.lastSmsCode(mobile));
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(activity::isFinishing);
        return (String) SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "tokenId", "");
    }

    /**
     * Posts a form straight to the gateway (to set up what an earlier job would have left there) and
     * returns the answer's JSON text. keyValues alternate key and value.
     */
    protected static String post(String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("gateway.url") + "gateway").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Posts funCode with the stored tokenId and the other keys and values; the answer must be 0000. */
    protected static JsonObject ok(String funCode, String... keyValues) {
        List<String> form = new ArrayList<>(Arrays.asList("funCode", funCode, "tokenId",
                (String) SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "tokenId", "")));
        form.addAll(Arrays.asList(keyValues));
        JsonObject answer = new JsonParser().parse(post(form.toArray(new String[0]))).getAsJsonObject();
        assertEquals(answer.toString(), "0000", answer.get("retCode").getAsString());
        return answer;
    }

    /** Binds a debit card for the logged-in user as AddIcCardModel does (100043, then 100024). */
    protected static void bindCard(String number) throws Exception {
        String key = "DES_KEY_PREFIX" + SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "randomCode", "");
        String card = DesUtil2.encrypt(number, key);
        ok("100043", "bankNo", card, "holderName", "张三", "bankMobile", DesUtil2.encrypt("13900000000", key),
                "cardId", DesUtil2.encrypt("330102199001011234", key));
        ok("100024", "bankNo", card);
    }

    /** Logs in, adds a debit card and confirms a 500 / 7 days order; returns its id. */
    protected static String confirmedOrder(String mobile) throws Exception {
        login(mobile);
        bindCard("6222020000001234");
        String order = ok("100015", "loanAmount", "500", "stagesNum", "7").getAsJsonObject("retData").get("orderId").getAsString();
        ok("100015", "loanAmount", "500", "stagesNum", "7", "orderId", order);
        return order;
    }

    /** The profile step's data at the gateway. */
    protected static void profile() {
        ok("100023", "province", "浙江省", "address", "文三路1号", "contact1Name", "李四", "contact1Mobile", "13900000001");
    }

    /** A confirmed order made a repayment plan: profile, both certificates, face check. */
    protected static String lend(String mobile) throws Exception {
        String order = confirmedOrder(mobile);
        profile();
        ok("100050", "certificateCode", "1001", "taskId", "task1");
        ok("100050", "certificateCode", "1002", "taskId", "task2");
        ok("100006", "orderId", order, "imgRate", "0.95");
        return order;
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
