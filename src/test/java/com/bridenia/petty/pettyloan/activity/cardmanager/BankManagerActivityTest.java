/*
 * Checks the two screens that pick a default card among the bound cards. BankManagerActivity
 * splits the cards into an all, a debit and a credit list on a pager, and tapping a card makes it
 * the default. NewBankListActivity does the same from one list and only toasts for the card that
 * is already default. rows counts adapter items rather than child views, while text reads a row's
 * label.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class BankManagerActivityTest extends GatewayTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void pagesSplitTheCardsAndTheClickedCardBecomesDefault() throws Exception {
        login("13930000061");
        bindCard("6222020000004444");
        bindCard("6228480000005555");
        // Three cards are bound, and the all, debit and credit lists are asserted to hold 3, 2 and
        // 1.
        bindCard("4367420000006666");
        BankManagerActivity activity = Robolectric.buildActivity(BankManagerActivity.class).setup().get();
        RecyclerView all = activity.findViewById(R.id.rvAllBank);
        // Only the all list is waited for; the debit and credit counts are read right after it.
        waitFor(() -> rows(activity, R.id.rvAllBank) == 3);
        assertEquals(2, rows(activity, R.id.rvIcCard));
        assertEquals(1, rows(activity, R.id.rvCredit));
        assertEquals(activity.getString(R.string.userDefaultCard), text(all.getChildAt(0), R.id.tvBankDefault));
        // the tabs turn the pager
        activity.findViewById(R.id.rbCreditCard).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vpBank)).getCurrentItem());
        activity.findViewById(R.id.rbAll).performClick();

        // Tapping the second card makes it the default on the gateway. The badge text moves from
        // the first row to the second, and the page counts stay the same.
        all.getChildAt(1).performClick();
        waitFor(() -> "已设置默认提现卡".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.getString(R.string.userDefaultCard).equals(text(all.getChildAt(1), R.id.tvBankDefault)));
        assertEquals(activity.getString(R.string.useSetDefaultCard), text(all.getChildAt(0), R.id.tvBankDefault));
        assertEquals(2, rows(activity, R.id.rvIcCard));
        assertEquals(1, rows(activity, R.id.rvCredit));
    }

    @Test
    public void theDefaultCardOnlyToastsAnotherBecomesDefault() throws Exception {
        login("13930000062");
        bindCard("6222020000007777");
        bindCard("6217000000008888");
        NewBankListActivity activity = Robolectric.buildActivity(NewBankListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvBankList);
        waitFor(() -> list.getChildCount() == 2);
        // The toast for the card that is already default is read at once, with no wait.
        list.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.thostIsDefault), ShadowToast.getTextOfLatestToast());

        // For another card, both the success toast and the new badge are polled because they
        // follow the gateway's answer.
        list.getChildAt(1).performClick();
        waitFor(() -> activity.getString(R.string.thostDefaultSuccess).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.getString(R.string.userDefaultCard).equals(text(list.getChildAt(1), R.id.tvBankDefault)));
    }
}
