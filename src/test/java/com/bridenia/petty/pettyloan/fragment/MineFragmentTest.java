/*
 * Checks the 我的 tab of MainActivity, both logged in and logged out. check opens the tab and idles
 * the main looper so the tab's views are ready. It compares the name and phone shown, then clicks
 * the items in ITEMS order and matches each started screen against the list given.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.os.Looper;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.FeedBackActivity;
import com.bridenia.petty.pettyloan.activity.LoginActivity;
import com.bridenia.petty.pettyloan.activity.MainActivity;
import com.bridenia.petty.pettyloan.activity.NoticeActivity;
import com.bridenia.petty.pettyloan.activity.SettingActivity;
import com.bridenia.petty.pettyloan.activity.cardmanager.BankControlActivity;
import com.bridenia.petty.pettyloan.activity.mineinfo.MineDataActivity;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends GatewayTestCase {

    /**
     * Order matters: check pairs the i-th item here with the i-th screen it is given, so at most
     * seven screens can be checked.
     */
    private static final int[] ITEMS = {R.id.mibInfo, R.id.mibBank, R.id.mibFeedback, R.id.mibNews, R.id.mibSetting,
            R.id.mibShare, R.id.mibHelping};

    /** Clicks each item of the 我的 tab and checks the screen each one starts. */
    private static void check(String name, String phone, Class<?>... screens) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, ((TextView) main.findViewById(R.id.tvMineName)).getText().toString());
        assertEquals(phone, ((TextView) main.findViewById(R.id.tvMineMobile)).getText().toString());
        // Only as many items as screens are clicked; the logged-in case checks the first five.
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(ITEMS[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsNameAndMaskedPhoneAndOpensEachItem() {
        login("13930000001");
        SharedPerferenceUtil.saveData(RuntimeEnvironment.getApplication(), "realName", "张三");
        // The phone keeps its first three and last four digits, e.g. 13930000001 shows as
        // 139****0001.
        check("张三", "139****0001", MineDataActivity.class, BankControlActivity.class, FeedBackActivity.class,
                NoticeActivity.class, SettingActivity.class);
    }

    @Test
    public void loggedOutEveryItemAsksForLogin() {
        Class<?> login = LoginActivity.class;
        // Logged out, the name is the app name, the phone is empty and all seven items start
        // LoginActivity.
        check(RuntimeEnvironment.getApplication().getString(R.string.app_name), "",
                login, login, login, login, login, login, login);
    }
}
