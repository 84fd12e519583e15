/*
 * Fills the personal-info form through its pickers and text fields, then checks what the gateway
 * stores. The pick helper opens a picker by clicking its field, taps one row and returns the
 * field's new text. The test submits once without a degree to see the refusal toast. It then picks
 * a degree, submits again and reads the saved record back with funCode 100040.
 */
package com.bridenia.petty.pettyloan.activity.mineinfo;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends GatewayTestCase {

    /** Opens a picker by its field and taps the row at index; returns the text the field shows. */
    private static String pick(UserInfoActivity activity, int field, int index) {
        activity.findViewById(field).performClick();
        // The province field opens an AlertDialog whose own list is used; every other field opens
        // a popup window holding a list with id lvPop.
        ListView list = field == R.id.tvProvince ? ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                : (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvPop);
        // The row index is passed as both the position and the id.
        list.performItemClick(null, index, index);
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    @Test
    public void pickedValuesAreSentWithTheStoredDegree() throws Exception {
        String token = login("13930000021");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("广东省", pick(activity, R.id.tvProvince, 18));
        assertEquals("未婚", pick(activity, R.id.tvMarriage, 1));
        ((TextView) activity.findViewById(R.id.etDetailAdress)).setText("天河路1号");
        ((TextView) activity.findViewById(R.id.etInfoEmail)).setText("a@b.cn");
        activity.findViewById(R.id.btnBottom).performClick();
        // The degree is still unset at this point, so the form is refused.
        assertEquals("请补全个人信息", ShadowToast.getTextOfLatestToast());
        assertEquals("在读", pick(activity, R.id.xueli, 0));
        activity.findViewById(R.id.btnBottom).performClick();
        waitFor(activity::isFinishing);
        assertEquals("个人信息补充成功!", ShadowToast.getTextOfLatestToast());

        JSONObject saved = new JSONObject(post("funCode", "100040", "tokenId", token)).getJSONObject("retData");
        assertEquals("广东省", saved.getString("province"));
        assertEquals("天河路1号", saved.getString("address"));
        // Row 1 of the marriage picker shows 未婚 and is sent as 0, and row 0 of the degree picker
        // shows 在读 and is sent as 1, so the stored codes are not the row indexes.
        assertEquals("0", saved.getString("ismarriaged"));
        assertEquals("1", saved.getString("degree"));
        assertEquals("a@b.cn", saved.getString("email"));
    }
}
