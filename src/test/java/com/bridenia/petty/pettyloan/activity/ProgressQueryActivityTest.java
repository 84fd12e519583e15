/*
 * Opens ProgressQueryActivity for a user with no order and for one with a confirmed order. It
 * checks the empty message or the order row through the visible texts of the whole window.
 */
package com.bridenia.petty.pettyloan.activity;

import android.view.View;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class ProgressQueryActivityTest extends GatewayTestCase {

    @Test
    public void listsTheOrdersOrShowsTheEmptyView() throws Exception {
        login("13920000032");
        // The empty message is asserted without a wait, so it must be visible right after setup.
        assertTrue(texts(open()).contains("您暂无可查询进度的订单!"));

        // confirmedOrder returns text that the order's row shows. The list fills from the gateway,
        // so the test waits for the recycler view to become visible.
        String order = confirmedOrder("13920000031");
        ProgressQueryActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        List<String> texts = texts(activity);
        // 500.0 is the amount as the row prints it, and the empty message must be gone once the
        // list is shown.
        assertTrue(texts.toString(), texts.contains(order) && texts.contains("待提交审核") && texts.contains("500.0")
                && !texts.contains("您暂无可查询进度的订单!"));
    }

    private static ProgressQueryActivity open() {
        return Robolectric.buildActivity(ProgressQueryActivity.class).setup().get();
    }

    private static List<String> texts(ProgressQueryActivity activity) {
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
