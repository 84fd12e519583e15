/*
 * Checks the parts of the credit card form that need no login: the expiry picker, the hint dialog
 * and the supported banks popup. None of these checks waits on the gateway.
 */
package com.bridenia.petty.pettyloan.activity.cardmanager;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.NoticeCardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCreditActivityTest extends GatewayTestCase {

    @Test
    public void expiryPickerHintAndSupportedBanks() {
        AddCreditActivity activity = Robolectric.buildActivity(AddCreditActivity.class).setup().get();
        // The year picker counts years from now and month value 7 becomes 08. Year 2 therefore
        // gives 08 followed by the last two digits of the current year plus two, and confirming
        // closes the picker.
        activity.findViewById(R.id.ll_tvccdate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(7);
        picker.findViewById(R.id.tvTimeConfirm).performClick();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2);
        assertEquals("08/" + year.substring(2), ((TextView) activity.findViewById(R.id.tvCCV2Date)).getText().toString());
        assertFalse(picker.isShowing());

        // The hint dialog closes on its OK button.
        activity.findViewById(R.id.iv_tishicard).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof NoticeCardDialog && hint.isShowing());
        hint.findViewById(R.id.tvNoticeCardOk).performClick();
        assertFalse(hint.isShowing());

        // The bank list is a popup window, so it is found through the application shadow rather
        // than as a dialog.
        activity.findViewById(R.id.tvAddBankList).performClick();
        TextView title = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopTitle);
        assertEquals("支持的银行", title.getText().toString());
    }
}
