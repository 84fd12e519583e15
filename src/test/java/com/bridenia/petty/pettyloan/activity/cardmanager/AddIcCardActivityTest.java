/*
 * Checks the debit card form. A certified user's name and ID number are filled in from the
 * preferences, and leaving the card field looks up its bank. A valid form is signed on the
 * gateway, and the card then appears in BankControlActivity. Invalid forms are stopped with a
 * toast. type and text set and read a field by id.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddIcCardActivityTest extends GatewayTestCase {

    private static void type(AddIcCardActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(AddIcCardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLookedUpDebitCardIsSignedAndListed() {
        login("13930000051");
        // name and ID number as the login keeps them for a certified user
        SharedPerferenceUtil.saveData(RuntimeEnvironment.getApplication(), "realName", "张三");
        SharedPerferenceUtil.saveData(RuntimeEnvironment.getApplication(), "cardId", "110101199003071234");
        // The fields are filled at setup, so the values must be saved before the activity is
        // built.
        AddIcCardActivity activity = Robolectric.buildActivity(AddIcCardActivity.class).setup().get();
        assertEquals("张三", text(activity, R.id.etAddName));
        assertEquals("110101199003071234", text(activity, R.id.etAddID));

        // The bank lookup follows the focus leaving the card field, so focus moves to the phone
        // field after typing. The bank name then arrives from the gateway, hence the wait.
        activity.findViewById(R.id.etAddCard).requestFocus();
        type(activity, R.id.etAddCard, "6222020000003333");
        activity.findViewById(R.id.etAddMobile).requestFocus();
        waitFor(() -> "工商银行".equals(text(activity, R.id.tvAddBankName)));

        activity.findViewById(R.id.tvAddBankList).performClick();
        TextView title = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopTitle);
        assertEquals("支持的银行", title.getText().toString());

        type(activity, R.id.etAddMobile, "13930000051");
        // The submit finishes the form only after the gateway accepts the card.
        activity.findViewById(R.id.btnBottom).performClick();
        waitFor(activity::isFinishing);
        assertEquals("银行卡添加成功!", ShadowToast.getTextOfLatestToast());

        BankControlActivity cards = Robolectric.buildActivity(BankControlActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // The list keeps the first and last four digits and masks the rest: 6222020000003333 shows
        // as 6222 **** **** 3333.
        assertEquals("6222 **** **** 3333",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvBankNumer)).getText().toString());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        // There is no login here, and each case must be stopped by the form with the toast in its
        // last column.
        AddIcCardActivity activity = Robolectric.buildActivity(AddIcCardActivity.class).setup().get();
        type(activity, R.id.etAddName, "张三");
        // Each case breaks one rule while the rest stays valid: an empty card field, an ID of 16
        // rather than 18 characters, a card of 15 digits, and a phone of 10 digits. The name typed
        // once above stays for every case.
        String[][] cases = { // ID number, card number, phone, toast
                {"110101199003071234", "", "13930000052", "请补全信息!"},
                {"1101011990030712", "6222020000003333", "13930000052", "请输入正确位数的身份证号!"},
                {"110101199003071234", "622202000000333", "13930000052", "请输入正确的银行卡号"},
                {"110101199003071234", "6222020000003333", "1393000005", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            type(activity, R.id.etAddID, c[0]);
            type(activity, R.id.etAddCard, c[1]);
            type(activity, R.id.etAddMobile, c[2]);
            activity.findViewById(R.id.btnBottom).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case left a bankMobile value in the preferences.
        assertEquals("", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "bankMobile", ""));
    }
}
