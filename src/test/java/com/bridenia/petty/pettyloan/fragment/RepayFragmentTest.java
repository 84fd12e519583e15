/*
 * Tests the 还款 tab of MainActivity against the gateway. repayTab opens the tab, waits for either
 * the first list row or the empty view, and clears started screens. row returns the first visible
 * row, or null while the list is absent. The tests cover an unpaid plan opening
 * OrderRepayActivity, the two copy buttons and the footer hiding on scroll. They also cover a paid
 * plan that only toasts, and an empty list whose button switches to the borrow tab.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.MainActivity;
import com.bridenia.petty.pettyloan.activity.repay.OrderRepayActivity;
import com.bridenia.petty.pettyloan.activity.repay.OrderRepayActivityTest;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.customview.HideRecyleview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepayFragmentTest extends GatewayTestCase {

    @Test
    public void repayTabListsThePlanOpensItAndCopiesTheAccounts() throws Exception {
        String order = lend("13920000011");
        MainActivity main = repayTab(true);
        List<String> texts = new ArrayList<>();
        visibleTexts(main.findViewById(R.id.rvRepay), texts);
        // The row shows the order number returned by lend and the 去还款 action of an unpaid plan.
        assertTrue(texts.toString(), texts.contains("订单号 :" + order) && texts.contains("去还款"));
        row(main).findViewById(R.id.tvRepayState).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderRepayActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the row's plan as the repayBean extra, with the lent order as
        // its outOrderId.
        assertEquals(order, ((RepayBean) next.getSerializableExtra("repayBean")).getOutOrderId());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        main.findViewById(R.id.tvCoppy).performClick();
        // Each copy button puts one account string on the clipboard: tvCoppy the aliAccount
        // resource and tvCoppy2 the wxAccount one.
        assertEquals(main.getString(R.string.aliAccount), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tvCoppy2).performClick();
        assertEquals(main.getString(R.string.wxAccount), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View footer = main.findViewById(R.id.llFootView);
        HideRecyleview list = main.findViewById(R.id.rvRepay);
        // Scrolling down by 30 pushes the footer below its place, and scrolling up by 30 brings it
        // back to zero; idling the looper for a second lets each move finish before it is read.
        list.onScrolled(0, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(footer.getTranslationY() > 0);
        list.onScrolled(0, -30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, footer.getTranslationY(), 0f);
    }

    @Test
    public void aPaidRowOnlyToasts() throws Exception {
        // Paying the plan first gives a row that is already settled.
        OrderRepayActivityTest.repay(lend("13920000012"));
        MainActivity main = repayTab(true);
        row(main).findViewById(R.id.tvRepayState).performClick();
        assertEquals("该笔订单已经还清!", ShadowToast.getTextOfLatestToast());
        // A settled row starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEmptyListLeadsToTheBorrowTab() {
        login("13920000013");
        MainActivity main = repayTab(false);
        // With no rows the footer is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llFootView).getVisibility());
        main.findViewById(R.id.emptyButton).performClick();
        // The list leaving the window shows that the tab has switched.
        waitFor(() -> main.findViewById(R.id.rvRepay) == null);
        assertTrue(((RadioButton) main.findViewById(R.id.rbBorrow)).isChecked());
    }

    /** MainActivity with the 还款 tab chosen, once its first row (or its empty view) shows. */
    private static MainActivity repayTab(boolean rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbRepay).performClick();
        waitFor(() -> rows ? row(main) != null : main.findViewById(R.id.emptyButton) != null);
        // Clears screens started while loading, so later checks see only the click under test.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static View row(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvRepay);
        return list == null ? null : list.getLayoutManager().findViewByPosition(0);
    }
}
