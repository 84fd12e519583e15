/*
 * Lists the cards bound for a logged-in user in BankControlActivity and checks its add menu. The
 * first card carries the default badge, and the two popup items start the debit and the credit
 * card forms. text reads one TextView of a list row.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BankControlActivityTest extends GatewayTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAreListedWithTheDefaultBadgeAndAddOpensBothForms() throws Exception {
        login("13930000041");
        // Cards are bound before the screen opens. The first card bound is listed first with its
        // badge shown, while the other's badge is INVISIBLE, so it is hidden but still takes its
        // space.
        bindCard("6222020000001111");
        bindCard("6228480000002222");
        BankControlActivity activity = Robolectric.buildActivity(BankControlActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("工商银行", text(list.getChildAt(0), R.id.tvBankName));
        assertEquals("6222 **** **** 1111", text(list.getChildAt(0), R.id.tvBankNumer));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvBankDefault).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tvBankDefault).getVisibility());

        // items and forms are paired by index. Each pass opens the popup again with the top-right
        // button and clicks in its latest window.
        int[] items = {R.id.tvAddCard, R.id.tvAddCreditCard};
        Class<?>[] forms = {AddIcCardActivity.class, AddCreditActivity.class};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.tvTopRight).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            assertEquals(forms[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
