/*
 * Checks two paths from SettingActivity. About us starts AboutUsActivity, whose version row asks
 * the gateway and toasts that the client is the newest. Log out ends the session both on the
 * gateway and in the preferences.
 */
package com.bridenia.petty.pettyloan.activity;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends GatewayTestCase {

    @Test
    public void aboutUsChecksTheVersion() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.mibAboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric records the start of AboutUsActivity but does not run it, so the screen is
        // built here.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.llAboutUsVersion).performClick();
        // The toast appears only after the gateway answers, so it is polled.
        waitFor(() -> "客户端已是最高版本".equals(ShadowToast.getTextOfLatestToast()));

    }

    @Test
    public void logOutEndsTheSessionAndClearsThePreferences() throws Exception {
        String token = login("13930000081");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The bottom button logs out, and the activity finishes only once the gateway has
        // answered.
        activity.findViewById(R.id.btnBottom).performClick();
        waitFor(activity::isFinishing);
        assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
        // isLogin is read with a default of true, so false proves it was stored. tokenId and
        // realPhone read empty whether they were cleared or removed.
        assertEquals(false, SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "isLogin", true));
        assertEquals("", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "tokenId", ""));
        assertEquals("", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "realPhone", ""));
        // A later call with the old token must answer retCode 6666, which checks the logout on the
        // gateway's side as well.
        assertEquals("6666", new JSONObject(post("funCode", "100047", "tokenId", token)).getString("retCode"));
    }
}
