/*
 * Checks that RepayResultActivity shows the view matching the repayResultState preference, and
 * that its bottom button finishes it. Each row pairs a stored state with the expected text. For
 * the empty state no view with tvRepayStateText exists, which the loop records as "null".
 */
package com.bridenia.petty.pettyloan.activity.repay;

import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class RepayResultActivityTest {

    @Test
    public void showsTheFragmentOfTheStoredStateAndClosesOnConfirm() {
        String[][] states = {{"0", "还款成功"}, {"1", "还款处理中"}, {"2", "还款失败"}, {"", "null"}};
        for (String[] state : states) {
            // The state is saved before each build so that the new activity reads the value under
            // test.
            SharedPerferenceUtil.saveData(getApplication(), "repayResultState", state[0]);
            RepayResultActivity activity = Robolectric.buildActivity(RepayResultActivity.class).setup().get();
            TextView text = activity.findViewById(R.id.tvRepayStateText);
            assertEquals(state[1], text == null ? "null" : text.getText().toString());
            activity.findViewById(R.id.btnBottom).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
