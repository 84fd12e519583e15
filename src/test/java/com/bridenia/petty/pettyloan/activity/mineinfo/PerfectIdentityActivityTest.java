/*
 * Drives the identity form end to end. Each submit call builds a fresh activity, fills the name
 * and ID number fields and presses the bottom button. The tests then read the toast, the stored
 * preference and the user record fetched with funCode 100040 using the token from login. One test
 * covers an accepted submit. The other shows that an empty form and a 16-digit number are refused
 * with a toast, while a 15-digit number goes through.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PerfectIdentityActivityTest extends GatewayTestCase {

    /**
     * A new activity per call means no text from an earlier submit is left in the fields.
     */
    private static PerfectIdentityActivity submit(String name, String id) {
        PerfectIdentityActivity activity = Robolectric.buildActivity(PerfectIdentityActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etAddName)).setText(name);
        ((TextView) activity.findViewById(R.id.etAddID)).setText(id);
        activity.findViewById(R.id.btnBottom).performClick();
        return activity;
    }

    @Test
    public void nameAndIdNumberAreCertified() throws Exception {
        String token = login("13930000031");
        PerfectIdentityActivity activity = submit("李四", "11010119900307123x");
        // Finishing marks success, so the checks below only run once it has happened.
        waitFor(activity::isFinishing);
        assertEquals("身份信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "realName", ""));
        JSONObject user = new JSONObject(post("funCode", "100040", "tokenId", token)).getJSONObject("retData");
        assertEquals("李四", user.getString("realName"));
        // The ID was typed ending in a lower-case x and is stored ending in an upper-case X.
        assertEquals("11010119900307123X", user.getString("cardId"));
    }

    @Test
    public void onlyIdNumbersOf15Or18DigitsAreSent() throws Exception {
        String token = login("13930000032");
        // 提交 on the empty form
        PerfectIdentityActivity activity = Robolectric.buildActivity(PerfectIdentityActivity.class).setup().get();
        activity.findViewById(R.id.btnBottom).performClick();
        assertEquals("请输入正确的身份信息", ShadowToast.getTextOfLatestToast());
        activity = submit("王五", "1101011990030712");
        assertEquals("请输入正确的身份信息", ShadowToast.getTextOfLatestToast());
        // A refused number leaves the screen open, unlike the accepted 15-digit one below.
        assertFalse(activity.isFinishing());

        activity = submit("王五", "110101900307123");
        waitFor(activity::isFinishing);
        JSONObject user = new JSONObject(post("funCode", "100040", "tokenId", token)).getJSONObject("retData");
        assertEquals("110101900307123", user.getString("cardId"));
    }
}
