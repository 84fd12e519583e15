package com.bridenia.petty.pettyloan.activity.repay;

import android.content.Intent;
import android.widget.TextView;

import com.bridenia.petty.gateway.GatewayDes;
import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class OrderRepayActivityTest extends GatewayTestCase {

    @Test
    public void anUnpaidPaymentShowsTheFailure() throws Exception {
        OrderRepayActivity activity = confirmRepay("13920000021");
        waitFor(() -> "主动还款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("0", plan().get("realpayStatus").getAsString());
    }

    @Test
    @Config(shadows = ShadowPaidPayer.class)
    public void aPaidPaymentIsReportedAndShowsTheResult() throws Exception {
        OrderRepayActivity activity = confirmRepay("13920000022");
        waitFor(activity::isFinishing);
        assertEquals("主动还款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SharedPerferenceUtil.getData(activity, "repayResultState", ""));
        assertEquals(RepayResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", plan().get("realpayStatus").getAsString());
    }

    /** The repay screen of a new plan as the list opens it: default card shown, then 确认还款. */
    private static OrderRepayActivity confirmRepay(String mobile) throws Exception {
        lend(mobile);
        Intent intent = new Intent(getApplication(), OrderRepayActivity.class)
                .putExtra("repayBean", new Gson().fromJson(plan(), RepayBean.class));
        OrderRepayActivity activity = Robolectric.buildActivity(OrderRepayActivity.class, intent).setup().get();
        TextView bank = activity.findViewById(R.id.tvBankName);
        waitFor(() -> "工商银行".equals(bank.getText().toString()));
        assertEquals("确认还款", ((TextView) activity.findViewById(R.id.btnBottom)).getText().toString());
        activity.findViewById(R.id.btnBottom).performClick();
        return activity;
    }

    /** Logs in, adds a debit card and confirms a 500 / 7 days order; returns its id. */
    public static String confirmedOrder(String mobile) throws Exception {
        login(mobile);
        String key = "DES_KEY_PREFIX" + SharedPerferenceUtil.getData(getApplication(), "randomCode", "");
        String card = GatewayDes.encrypt("6222020000001234", key);
        ok("100043", "bankNo", card, "bankMobile", GatewayDes.encrypt(mobile, key),
                "cardId", GatewayDes.encrypt("330102199001011234", key), "holderName", "张三");
        ok("100024", "bankNo", card);
        String order = ok("100015", "loanAmount", "500", "stagesNum", "7").getAsJsonObject("retData").get("orderId").getAsString();
        ok("100015", "loanAmount", "500", "stagesNum", "7", "orderId", order);
        return order;
    }

    /** A confirmed order made a repayment plan: profile, both certificates, face check. */
    public static String lend(String mobile) throws Exception {
        String order = confirmedOrder(mobile);
        profile();
        ok("100050", "certificateCode", "1001", "taskId", "task1");
        ok("100050", "certificateCode", "1002", "taskId", "task2");
        ok("100006", "orderId", order, "imgRate", "0.95");
        return order;
    }

    public static void profile() {
        ok("100023", "province", "浙江省", "address", "文三路1号", "contact1Name", "李四", "contact1Mobile", "13900000001");
    }

    /** Pays the plan at the gateway, as the payment screen would. */
    public static void repay(String order) {
        ok("100051", "noOrder", order, "moneyOrder", String.valueOf((int) plan().get("realPayMoney").getAsDouble()));
        ok("100054", "outOrderId", order);
    }

    /** The newest row of the repayment list. */
    private static JsonObject plan() {
        return ok("100018").getAsJsonArray("retData").get(0).getAsJsonObject();
    }

    /** Posts funCode with the stored tokenId and the other keys and values; the answer must be 0000. */
    private static JsonObject ok(String funCode, String... keyValues) {
        List<String> form = new ArrayList<>(Arrays.asList("funCode", funCode, "tokenId",
                (String) SharedPerferenceUtil.getData(getApplication(), "tokenId", "")));
        form.addAll(Arrays.asList(keyValues));
        JsonObject answer = new JsonParser().parse(post(form.toArray(new String[0]))).getAsJsonObject();
        assertEquals(answer.toString(), "0000", answer.get("retCode").getAsString());
        return answer;
    }
}
