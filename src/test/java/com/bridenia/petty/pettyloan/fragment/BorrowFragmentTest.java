/*
 * Tests the home borrow tab inside MainActivity against the gateway. home builds the activity,
 * waits until the amount field has text and drains the queued started activities, so each later
 * click sees only the screen it opened. text, click, pick and pref then read views, started
 * screens, list pickers and stored preferences. The tests cover the loaded product, ticker and
 * banner, the pickers and login redirects when logged out, and the stored product values and page
 * links when logged in. They also cover the dialog that blocks a second loan.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.CommitBorrowInfoActivity;
import com.bridenia.petty.pettyloan.activity.LoginActivity;
import com.bridenia.petty.pettyloan.activity.MainActivity;
import com.bridenia.petty.pettyloan.activity.NoticeActivity;
import com.bridenia.petty.pettyloan.activity.ProgressQueryActivity;
import com.bridenia.petty.pettyloan.activity.WebViewActivity;
import com.bridenia.petty.pettyloan.customview.AutoVerticalScrollTextView;
import com.bridenia.petty.pettyloan.customview.NoPassDialog;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BorrowFragmentTest extends GatewayTestCase {

    /**
     * Callers cast the result to the type of the default they pass, as loanMaxAmount is read with
     * 0 and cast to int.
     */
    private static Object pref(String key, Object def) {
        return SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), key, def);
    }

    private MainActivity main;

    private void home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(R.id.tvMoneySelect).length() > 0);
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login's permission request
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String click(int id) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // null means the click started no activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Picks item from the list picker the click opened; returns every item it offered. */
    private List<String> pick(int opener, String item) {
        main.findViewById(opener).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lvPop);
        List<String> items = new ArrayList<>();
        // Reads every row before clicking so the caller can check the whole list offered.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        // The click position is the item's index in that list, passed as both the position and the
        // id.
        list.performItemClick(null, items.indexOf(item), items.indexOf(item));
        return items;
    }

    @Test
    public void homePageShowsBannerTickerAndTheProduct() {
        home();
        assertEquals("500", text(R.id.tvMoneySelect));
        assertEquals("7", text(R.id.tvDaysSelect));
        assertEquals("天", text(R.id.tvDaysUnit));
        AutoVerticalScrollTextView ticker = (AutoVerticalScrollTextView) main.findViewById(R.id.autoScrollTextView);
        waitFor(() -> ticker.getData() != null);
        assertTrue(ticker.getData().contains("恭喜 159****0287 成功借款 3000 元"));
        // The view on show holds the first entry of the ticker data.
        assertEquals(ticker.getData().get(0), ((TextView) ticker.getCurrentView()).getText().toString());

        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View screen = main.getWindow().getDecorView();
        // Measuring and laying out the window at 1080 by 1920 lets the ViewPager create its page
        // views; before that, getChildAt(0) has no page to click.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        pager.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The banner click stores its target address under url in the preferences.
        assertTrue(((String) pref("url", "")).endsWith("/page/newcomer"));
    }

    @Test
    public void loggedOutThePickersOfferTheProductStepsAndTheButtonsAskForLogin() {
        home();
        // Logged out, the amounts step by 500 from 500 to 3000 and the days step by 7 from 7 to
        // 28.
        assertEquals(Arrays.asList("500", "1000", "1500", "2000", "2500", "3000"), pick(R.id.ll_bottom1, "2000"));
        assertEquals("2000", text(R.id.tvMoneySelect));
        assertEquals(Arrays.asList("7", "14", "21", "28"), pick(R.id.ll_bottom2, "21"));
        assertEquals("21", text(R.id.tvDaysSelect));
        // Each of the three buttons leads to LoginActivity while no one is logged in.
        for (int id : new int[]{R.id.btnBorrowNow, R.id.ivNotice, R.id.containerBorrowProgress}) {
            assertEquals(LoginActivity.class.getName(), click(id));
        }
    }

    @Test
    public void loggedInTheProductIsStoredAndTheButtonsOpenTheirPages() {
        login("13910000304");
        home();
        // The product values arrive after the page shows, so the checks wait for createOrder to be
        // true and for a positive maximum.
        waitFor(() -> "true".equals(pref("createOrder", "")) && (int) pref("loanMaxAmount", 0) > 0);
        assertEquals(3000, pref("loanMaxAmount", 0));
        assertEquals("5.0", pref("fintrstRate", ""));
        // Each comma-separated pair is amount_fee; here every fee is 6% of its amount, e.g. 500_30
        // and 3000_180.
        assertEquals("500_30,1000_60,1500_90,2000_120,2500_150,3000_180", pref("omnibusFee", ""));
        // the new user's two welcome notices light the bell
        assertEquals(R.mipmap.iv_notice, shadowOf(((ImageView) main.findViewById(R.id.ivNotice)).getDrawable()).getCreatedFromResId());
        assertEquals(NoticeActivity.class.getName(), click(R.id.ivNotice));
        assertEquals(ProgressQueryActivity.class.getName(), click(R.id.containerBorrowProgress));
        pick(R.id.ll_bottom1, "1500");
        assertEquals(CommitBorrowInfoActivity.class.getName(), click(R.id.btnBorrowNow));
        // Only the amount was picked, so the days stay at the default 7.
        assertEquals("1500", pref("moneySelect", "").toString());
        assertEquals("7", pref("daySelect", "").toString());
    }

    @Test
    public void anUnpaidLoanBlocksBorrowing() throws Exception {
        lend("13910000305");
        home();
        String unpaid = "您有一笔借款尚未结清,暂不能再次借款";
        // Here createOrder holds the refusal message instead of true.
        waitFor(() -> unpaid.equals(pref("createOrder", "")));
        // No screen starts; the same message appears in a NoPassDialog instead.
        assertNull(click(R.id.btnBorrowNow));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoPassDialog && dialog.isShowing());
        assertEquals(unpaid, ((TextView) dialog.findViewById(R.id.tvNoPassContent)).getText().toString());
    }
}
