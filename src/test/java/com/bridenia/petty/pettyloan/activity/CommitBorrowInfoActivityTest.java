/*
 * Walks the loan application screen against the in-process gateway. apply logs in, binds cards,
 * opens the screen from the home page and waits for its requests to be answered. pick, draft and
 * confirm then drive the popups, the draft order's dialog and its confirmation. Shown figures
 * follow the fee table and a 5‱ daily rate. One test routes the app through a recorder that keeps
 * the posted forms, and stopRecorder undoes that.
 */
package com.bridenia.petty.pettyloan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.cardmanager.AddIcCardActivity;
import com.bridenia.petty.pettyloan.customview.SecondFeeDialog;
import com.bridenia.petty.pettyloan.retrofit.RetrofitFactory;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommitBorrowInfoActivityTest extends GatewayTestCase {

    private CommitBorrowInfoActivity activity;

    /** The texts of the views below root, joined by spaces. */
    private static String text(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private String text(int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    /** Logs in, binds the cards, and goes from the home page's 借款 button to the application screen. */
    private void apply(String mobile, String... cards) throws Exception {
        login(mobile);
        for (String card : cards) {
            bindCard(card);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page writes both values once its answers arrive; the application screen opened
        // next reads the fee table from omnibusFee, as the table test below shows.
        waitFor(() -> "true".equals(SharedPerferenceUtil.getData(main, "createOrder", ""))
                && !"".equals(SharedPerferenceUtil.getData(main, "omnibusFee", "")));
        main.findViewById(R.id.btnBorrowNow).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(CommitBorrowInfoActivity.class, intent).setup().get();
        // both card list requests (onCreate and onResume) answered
        Dispatcher calls = ((OkHttpClient) RetrofitFactory.getInstance().getRetrofit().callFactory()).dispatcher();
        // Zero running and zero queued calls on the app's OkHttp client means every request sent
        // has come back, but the answers are still waiting on the main looper.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs those posted answers so the card row is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every start recorded so far, so waitForStarted later sees only the activities
        // that the test's own clicks open.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the login's permission request
        }
    }

    private String waitForStarted() {
        // Peek leaves the intent queued for the get below, which removes it, so the next call
        // waits for a new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static ListView popupList(int listId) {
        // The popup is the latest one the application opened, so its opener must have been clicked
        // just before.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
    }

    private void pick(int opener, String item) {
        activity.findViewById(opener).performClick();
        ListView list = popupList(R.id.lvPop);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as strings such as "1000" or "14"; when nothing matches, no row
            // is clicked and the screen keeps its values.
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** 下一步: the draft order's SecondFeeDialog. */
    private Dialog draft() {
        activity.findViewById(R.id.btnNext).performClick();
        // The dialog shows only once the draft order's answer is handled, so it is awaited.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecondFeeDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.tvSecondLoanAmount, R.id.tvSecondPrincipal,
                R.id.tvSecondPrincipalAndInterest, R.id.tvSecondOmnibusFee);
    }

    /** 确认: the order is confirmed and the profile step opens; returns the order as 100019 lists it. */
    private JsonObject confirm(Dialog dialog) {
        dialog.findViewById(R.id.tvSecondConfirm).performClick();
        assertEquals(PerfectDataActivity.class.getName(), waitForStarted());
        // 100019 is called with the stored tokenId, and its first listed order is taken as the one
        // just confirmed.
        return ok("100019").getAsJsonArray("retData").get(0).getAsJsonObject();
    }

    @Test
    public void applyingConfirmsTheOrderAndOpensTheProfileStep() throws Exception {
        apply("13910000401", "6222021391000401");
        // The bound card is shown with its bank name and only its first and last four digits.
        assertEquals("工商银行    6222 **** **** 0401", text(R.id.tvBankNo));
        // amount, period, fee from the table, received amount, total with 7 days' interest at 5‱
        assertEquals("500 7 30 470 501.75", text(R.id.tvMoneySelect, R.id.tvDaysSelect, R.id.tvServiceFee, R.id.tvRealMoney, R.id.tvTotalMoney));

        Dialog dialog = draft();
        // The dialog repeats the screen's figures: 500 borrowed, 470 received after the 30 fee,
        // and 501.75 to repay.
        assertEquals("借款金额：500元 借款本金：470元 应还本息：501.75元 综合费用：30元", dialogText(dialog));
        JsonObject order = confirm(dialog);
        assertEquals("待提交审核", order.get("orderStatusDesc").getAsString());
        assertEquals(500, order.get("loanAmount").getAsInt());
        assertEquals(7, order.get("stagesNum").getAsInt());
    }

    // a forwarder between the app and the gateway that keeps the forms the app posts
    private HttpServer recorder;
    /**
     * Written by the recorder's handler thread and read by the test thread, so every access holds
     * its lock.
     */
    private final List<String> sent = new ArrayList<>();

    @After
    public void stopRecorder() {
        if (recorder != null) {
            // Pointing the setting back at the gateway before stopping keeps later requests off
            // the closed recorder port.
            System.setProperty("gateway.url", "http://127.0.0.1:" + gateway.port() + "/");
            recorder.stop(0);
        }
    }

    private void recordForms() throws Exception {
        // Captured before the setting is overwritten below; reading the setting inside the handler
        // would make the recorder forward to itself.
        String target = System.getProperty("gateway.url");
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            synchronized (sent) {
                sent.add(URLDecoder.decode(body, "UTF-8"));
            }
            // The path's leading slash is dropped because the target already ends in one, so
            // /gateway goes to target + "gateway".
            HttpURLConnection forward = (HttpURLConnection) new URL(target + exchange.getRequestURI().getPath().substring(1)).openConnection();
            forward.setDoOutput(true);
            forward.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            forward.getOutputStream().write(body.getBytes("UTF-8"));
            byte[] answer = read(forward.getInputStream()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        recorder.start();
        // Called before apply in the test, so every form the app posts from then on passes through
        // the recorder.
        System.setProperty("gateway.url", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // \\A makes the whole stream one token; an empty body has no token and gives "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    @Test
    public void thePickedAmountPeriodAndCardSetTheAmountsAndTheOrder() throws Exception {
        recordForms();
        apply("13910000402", "6222021391000402", "6228481391004021");
        pick(R.id.ll_bottom1, "1000");
        // For 1000 the fee is 60, so 940 is received. Seven days at 5‱ add 3.5, so 1000 + 3.5 =
        // 1003.5 is repaid.
        assertEquals("60 940 1003.5", text(R.id.tvServiceFee, R.id.tvRealMoney, R.id.tvTotalMoney));
        assertEquals("*同意《星河信息系统服务协议》即在获得借款时支付60元技术服务费", text(R.id.tvAgreement4));
        pick(R.id.ll_bottom2, "14");
        // Fourteen days double the interest: 1000 × 0.0005 × 14 = 7, so the total is 1007.0.
        assertEquals("1007.0", text(R.id.tvTotalMoney));
        assertEquals("工商银行    6222 **** **** 0402", text(R.id.tvBankNo));
        activity.findViewById(R.id.tvBankNo).performClick();
        ListView cards = popupList(R.id.lvBankCard);
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 1, 1);
        assertEquals("农业银行    6228 **** **** 4021", text(R.id.tvBankNo));

        Dialog dialog = draft();
        // The dialog shows the total as 1007, without the screen's trailing .0.
        assertTrue(dialogText(dialog).contains("应还本息：1007元"));
        String order = "";
        synchronized (sent) {
            for (String form : sent) {
                // The last 100015 form wins. Wrapping it in & lets each field be matched whole, so
                // "stagesNum=14" cannot match a longer value such as "stagesNum=140".
                order = form.contains("funCode=100015") ? "&" + form + "&" : order;
            }
        }
        // the fee table's entry for 1000 goes out with the order
        for (String field : new String[]{"loanAmount=1000", "stagesNum=14", "omnibusFee=60", "fintrstRate=5.0", "loanPeriodType=1"}) {
            // The form is the failure message, so a missing field shows what was actually sent.
            assertTrue(order, order.contains("&" + field + "&"));
        }
        assertEquals("6228 **** **** 4021", confirm(dialog).get("bankNo").getAsString());
    }

    @Test
    public void aChosenCouponRefreshesTheAmountsAndReachesTheOrder() throws Exception {
        apply("13910000404", "6222021391000404");
        activity.findViewById(R.id.tvRedPackage).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView coupons = popupList(R.id.lvDiscount);
        ListAdapter adapter = coupons.getAdapter();
        assertEquals(2, adapter.getCount());
        View five = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built from the adapter, so its texts are read whatever the list has laid
            // out.
            View row = adapter.getView(i, null, coupons);
            five = "5元借款红包".equals(text(row, R.id.tvDiscount3)) ? row : five;
        }
        assertEquals("借款满500元可用", text(five, R.id.tvDiscount2));
        five.findViewById(R.id.checkboxDiscount).performClick();
        assertEquals("5元借款红包", text(R.id.tvRedPackage));
        // The 5 coupon takes the fee from 30 to 25, so 475 is received; the total, 500 plus 1.75
        // interest, is unchanged.
        waitFor(() -> "25 475 501.75".equals(text(R.id.tvServiceFee, R.id.tvRealMoney, R.id.tvTotalMoney)));

        assertTrue(dialogText(draft()).endsWith("借款本金：475元 应还本息：501.75元 综合费用：25元"));
    }

    @Test
    public void anAmountMissingFromTheFeeTableOrNoTableCountsNoFee() throws Exception {
        apply("13910000408", "6222021391000408");
        // The table pairs amounts with fees as amount_fee, here 500 → 30 and 1500 → 90, with no
        // entry for 1000.
        SharedPerferenceUtil.saveData(activity, "omnibusFee", "500_30,1500_90");
        activity = Robolectric.buildActivity(CommitBorrowInfoActivity.class).setup().get();
        pick(R.id.ll_bottom1, "1000");
        // 1000 has no entry, so no fee is taken: all 1000 is received and 1000 + 3.5 interest =
        // 1003.5 is repaid.
        assertEquals("1000 1003.5", text(R.id.tvRealMoney, R.id.tvTotalMoney));

        // a table never stored: the screen opens and the order goes out
        SharedPerferenceUtil.saveData(activity, "omnibusFee", null);
        // saveData with null removes the key, so the new screen finds no table at all.
        activity = Robolectric.buildActivity(CommitBorrowInfoActivity.class).setup().get();
        waitFor(() -> !text(R.id.tvBankNo).isEmpty());
        // The default amount is 500, and with no fee all 500 is received.
        assertEquals("500 500", text(R.id.tvMoneySelect, R.id.tvRealMoney));
        assertTrue(dialogText(draft()).startsWith("借款金额：500元"));
    }

    @Test
    public void theFeeLinkAndTheAgreementLinksShowTheirTexts() throws Exception {
        apply("13910000405");
        activity.findViewById(R.id.tvFee).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView rows = popupList(R.id.lvFee);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            shown.add(text(row, R.id.tv1, R.id.tv2));
        }
        assertEquals(4, shown.size());
        assertEquals("借款类型 : 短期信用借款", shown.get(0));
        assertEquals("每日费用 : 日费率 0.05%", shown.get(2));
        assertEquals("审核费用 : 30~180元(按借款金额)", shown.get(3));

        int[] links = {R.id.tvAgreement, R.id.tvAgreement2, R.id.tvAgreement3};
        String[] types = {"2", "1", "3"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(WebViewActivity.class.getName(), waitForStarted());
            // Each link stores its page address under url before starting WebViewActivity; the
            // three links map to agreement types 2, 1 and 3.
            assertTrue(((String) SharedPerferenceUtil.getData(activity, "url", "")).endsWith("/agreement/" + types[i]));
        }
    }

    @Test
    public void theChecksStopAnIncompleteOrder() throws Exception {
        apply("13910000407");
        CheckBox agreement = (CheckBox) activity.findViewById(R.id.checkboxAgreement);
        CheckBox autoRepay = (CheckBox) activity.findViewById(R.id.checkboxAutoRepay);
        View next = activity.findViewById(R.id.btnNext);
        agreement.setChecked(false);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvAgreement4).getVisibility());
        next.performClick();
        // The checks run in order (the agreement, then automatic repayment, then a card), and each
        // refusal is shown as a toast.
        assertEquals(activity.getString(R.string.agreement), ShadowToast.getTextOfLatestToast());
        agreement.setChecked(true);
        autoRepay.setChecked(false);
        next.performClick();
        assertEquals(activity.getString(R.string.autoRepay), ShadowToast.getTextOfLatestToast());
        autoRepay.setChecked(true);
        next.performClick();
        // No card was bound in apply, so the last check refuses and no draft dialog opens.
        assertEquals("请添加到账银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SecondFeeDialog);
        // with no card, the card row leads to adding one
        activity.findViewById(R.id.tvBankNo).performClick();
        assertEquals(AddIcCardActivity.class.getName(), waitForStarted());
    }
}
