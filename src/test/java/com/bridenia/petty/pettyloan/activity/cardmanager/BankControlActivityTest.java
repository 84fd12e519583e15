package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.encrypt_utils.DesUtil2;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BankControlActivityTest extends GatewayTestCase {

    /** Binds a card on the gateway as AddIcCardActivity does (100043, then 100024). */
    static void bindCard(String token, String number) throws Exception {
        String key = "DES_KEY_PREFIX" + SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "randomCode", "");
        String card = DesUtil2.encrypt(number, key);
        post("funCode", "100043", "tokenId", token, "bankNo", card, "holderName", "张三",
                "bankMobile", DesUtil2.encrypt("13900000000", key), "cardId", DesUtil2.encrypt("110101199003071234", key));
        post("funCode", "100024", "tokenId", token, "bankNo", card);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAreListedWithTheDefaultBadgeAndAddOpensBothForms() throws Exception {
        String token = login("13930000041");
        bindCard(token, "6222020000001111");
        bindCard(token, "6228480000002222");
        BankControlActivity activity = Robolectric.buildActivity(BankControlActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("工商银行", text(list.getChildAt(0), R.id.tvBankName));
        assertEquals("6222 **** **** 1111", text(list.getChildAt(0), R.id.tvBankNumer));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvBankDefault).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tvBankDefault).getVisibility());

        int[] items = {R.id.tvAddCard, R.id.tvAddCreditCard};
        Class<?>[] forms = {AddIcCardActivity.class, AddCreditActivity.class};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.tvTopRight).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            assertEquals(forms[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
