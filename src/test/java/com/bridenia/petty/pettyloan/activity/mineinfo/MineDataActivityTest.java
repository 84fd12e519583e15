/*
 * Checks MineDataActivity's three rows for a user whose 芝麻分 was authorised on the gateway and
 * whose basic info is in the preferences. Each row shows its name and state and starts its own
 * screen when tapped. The SesameActivity that the last row opens is then built to check its title.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineDataActivityTest extends GatewayTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachPartsStateAndOpenItsScreen() throws Exception {
        String token = login("13930000011");
        // 芝麻分 authorised on the gateway: the URL of 100036 opened, as the certification step does
        String url = new JSONObject(post("funCode", "100036", "tokenId", token))
                .getJSONObject("retData").getString("url");
        new URL(url).openStream().close();
        // 基本信息 saved earlier by UserInfoActivity
        SharedPerferenceUtil.saveData(RuntimeEnvironment.getApplication(), "a", "广东省");

        MineDataActivity activity = Robolectric.buildActivity(MineDataActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The third row's state follows the gateway's answer, so the test waits for it before
        // checking all rows. 身份认证 stays 未完善 because nothing set it up.
        waitFor(() -> "已完善".equals(text(list.getAdapter().getView(2, null, list), R.id.tvAuthenticationState)));
        String[] names = {"基本信息", "身份认证", "芝麻信用"};
        String[] states = {"已完善", "未完善", "已完善"};
        Class<?>[] screens = {UserInfoActivity.class, PerfectIdentityActivity.class, SesameActivity.class};
        for (int i = 0; i < 3; i++) {
            // names, states and screens are paired by index. Each row is built by the adapter and
            // tapped through performItemClick.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.tvAuthenticationItem));
            assertEquals(states[i], text(row, R.id.tvAuthenticationState));
            list.performItemClick(row, i, i);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Robolectric records the start of SesameActivity but does not run it, so the screen is
        // built here to check its title.
        SesameActivity sesame = Robolectric.buildActivity(SesameActivity.class).setup().get();
        assertEquals(sesame.getString(R.string.checkSesame), ((TextView) sesame.findViewById(R.id.tvTopTitle)).getText().toString());
    }
}
