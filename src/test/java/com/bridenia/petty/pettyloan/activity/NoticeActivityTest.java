/*
 * Checks NoticeActivity's two pages for a logged-in user: notices land on the page of their kind,
 * and clearing the shown page empties only that page. page() collects the visible texts of one
 * adapter page, so waitFor can poll it while loading is still under way.
 */
package com.bridenia.petty.pettyloan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.adapter.NoticeFragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeActivityTest extends GatewayTestCase {

    @Test
    public void noticesSplitIntoTabsAndClearEmptiesTheTabInView() {
        login("13920000041");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Each page must hold its own kind of notice and none of the other, checked once both have
        // loaded.
        waitFor(() -> page(pager, 0).contains("系统消息") && page(pager, 1).contains("活动消息"));
        assertTrue(!page(pager, 0).contains("活动消息") && !page(pager, 1).contains("系统消息"));
        assertEquals("系统通知", pager.getAdapter().getPageTitle(0));

        // The clear button acts on the current item, here the second page. The first page still
        // shows its notices afterwards.
        pager.setCurrentItem(1);
        TextView clear = activity.findViewById(R.id.tvTopRight);
        assertEquals("清空", clear.getText().toString());
        clear.performClick();
        waitFor(() -> page(pager, 1).contains("暂无活动通知"));
        assertEquals("消息清空成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> page(pager, 0).contains("系统消息"));
        assertTrue(page(pager, 1).contains("暂无活动通知"));
    }

    private static List<String> page(ViewPager pager, int index) {
        List<String> texts = new ArrayList<>();
        // A page whose fragment has no view yet gives an empty list instead of an exception.
        View view = ((NoticeFragmentAdapter) pager.getAdapter()).getItem(index).getView();
        if (view != null) {
            visibleTexts(view, texts);
        }
        return texts;
    }
}
