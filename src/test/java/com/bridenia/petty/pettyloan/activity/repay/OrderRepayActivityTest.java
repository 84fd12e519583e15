/*
 * Tests the active-repayment screen against the gateway. confirmRepay lends to a new mobile number
 * and opens the screen with the newest repayment row as its repayBean extra. It then waits for the
 * default card to show and presses the confirm button. Without a shadow the payment ends in the
 * failure toast and the plan stays unpaid. With ShadowPaidPayer the screen stores state 0, opens
 * RepayResultActivity and the plan turns paid. repay and plan are also used by other tests that
 * need a settled plan.
 */
package com.bridenia.petty.pettyloan.activity.repay;

import android.content.Intent;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class OrderRepayActivityTest extends GatewayTestCase {

    @Test
    public void anUnpaidPaymentShowsTheFailure() throws Exception {
        OrderRepayActivity activity = confirmRepay("13920000021");
        waitFor(() -> "主动还款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // 0 is the unpaid value, as the paid case below reads 1 after success.
        assertEquals("0", plan().get("realpayStatus").getAsString());
    }

    @Test
    @Config(shadows = ShadowPaidPayer.class)
    public void aPaidPaymentIsReportedAndShowsTheResult() throws Exception {
        OrderRepayActivity activity = confirmRepay("13920000022");
        waitFor(activity::isFinishing);
        assertEquals("主动还款成功", ShadowToast.getTextOfLatestToast());
        // State 0 is the stored value that RepayResultActivity shows as 还款成功.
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
        // The default card's bank name fills in only after loading, so the test waits for it
        // before confirming.
        waitFor(() -> "工商银行".equals(bank.getText().toString()));
        assertEquals("确认还款", ((TextView) activity.findViewById(R.id.btnBottom)).getText().toString());
        activity.findViewById(R.id.btnBottom).performClick();
        return activity;
    }

    /** Pays the plan at the gateway, as the payment screen would. */
    public static void repay(String order) {
        // moneyOrder is the plan's realPayMoney cut to a whole number, e.g. 530.0 becomes "530";
        // the int cast drops any fraction.
        ok("100051", "noOrder", order, "moneyOrder", String.valueOf((int) plan().get("realPayMoney").getAsDouble()));
        ok("100054", "outOrderId", order);
    }

    /** The newest row of the repayment list. */
    private static JsonObject plan() {
        // Index 0 of the funCode 100018 list is taken as the plan just lent.
        return ok("100018").getAsJsonArray("retData").get(0).getAsJsonObject();
    }
}
