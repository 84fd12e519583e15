/*
 * Walks PerfectDataActivity's two steps against the gateway. The profile test fills every field of
 * the first step and reads the form back with funCode 100040. The certification tests start from a
 * confirmed order and a saved profile, then switch to the checklist. They drive each item through
 * the screen it opens: the carrier import activity, whose result is handed back with
 * receiveResult, and a web authorisation completed by fetching the stored address. rows() and
 * click() read and tap the checklist through its adapter.
 */
package com.bridenia.petty.pettyloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.fragment.perflectdatamanager.AuthenticationFragment;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PerfectDataActivityTest extends GatewayTestCase {

    @Test
    public void profileStepSendsTheFormAndMovesToCertification() {
        String token = login("13920000001");
        PerfectDataActivity activity = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        // ids and values are paired by index. The pickers such as tvProvince are set as plain text
        // like the edit fields.
        int[] ids = {R.id.tvProvince, R.id.etAddress, R.id.tvMarriage, R.id.tvDegree, R.id.etEmail, R.id.etContact1Name,
                R.id.etContact1Mobile, R.id.etContact1Relation, R.id.etContact2Name, R.id.etContact2Mobile, R.id.etContact2Relation};
        String[] values = {"浙江省", "文三路1号", "已婚", "已毕业", "a@b.cn", "李四", "13900000001", "父亲", "王五", "13900000002", "同事"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(values[i]);
        }
        // Next posts the form, and the step switches to the certification fragment only after the
        // answer arrives, hence the wait.
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AuthenticationFragment);
        assertTrue(activity.rbAuthentication.isChecked());
        assertEquals("个人信息提交成功", ShadowToast.getTextOfLatestToast());
        // The saved profile comes back with the picked labels as codes, here ismarriaged 1 and
        // degree 2, and with the second contact's relation as typed.
        String home = post("funCode", "100040", "tokenId", token);
        assertTrue(home, home.contains("\"ismarriaged\":\"1\"") && home.contains("\"degree\":\"2\"") && home.contains("同事"));
    }

    @Test
    public void certificationStepVerifiesBothAndSubmitsTheOrder() throws Exception {
        // Sets up the order and profile that the final submit acts on. form is created only so the
        // test can check later that the submit finishes it as well.
        confirmedOrder("13920000002");
        profile();
        CommitBorrowInfoActivity form = Robolectric.buildActivity(CommitBorrowInfoActivity.class).create().get();
        ActivityController<PerfectDataActivity> controller = Robolectric.buildActivity(PerfectDataActivity.class).setup();
        PerfectDataActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // Checking the authentication button switches to the checklist, which fills from the
        // gateway, hence the wait for two rows.
        activity.rbAuthentication.setChecked(true);
        waitFor(() -> rows(activity).size() == 2);
        assertEquals("[运营商 未认证, 芝麻分 未认证]", rows(activity).toString());
        // Submitting while a row is unverified only toasts.
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("请先完成认证信息!", ShadowToast.getTextOfLatestToast());

        // 运营商: the notice dialog, then the import screen's answer
        click(activity, 0);
        // The carrier item first shows a notice dialog, and its confirm button starts the import
        // screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCarrierConfirm).performClick();
        // The started intent is run as a real activity. Its result code and data are fed back
        // through receiveResult, as onActivityResult would receive them.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Activity importer = Robolectric.buildActivity(com.moxie.client.MainActivity.class, request).setup().get();
        shadow.receiveResult(request, shadowOf(importer).getResultCode(), shadowOf(importer).getResultIntent());
        waitFor(() -> rows(activity).get(0).equals("运营商 已认证"));

        // 芝麻分: the authorisation page, opened as the web view does, then back to this screen
        shadow.clearNextStartedActivities();
        // The earlier start of the import screen was cleared just above, so the activity started
        // after this click is the web page. That page is opened only once the authorisation
        // address has arrived, hence the wait.
        click(activity, 1);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A WebView loads nothing here, so fetching the address stored under url completes the
        // authorisation. The pause and resume that follow make the screen read its checklist
        // again.
        new URL((String) SharedPerferenceUtil.getData(activity, "url", "")).openStream().close();
        controller.pause().resume();
        waitFor(() -> rows(activity).get(1).equals("芝麻分 已认证"));

        // With both rows verified, the submit finishes this screen, starts MainActivity, finishes
        // the earlier form and closes the progress dialog.
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(activity::isFinishing);
        assertEquals("订单提交成功,请耐心等待!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeTheZhimaPageArrivesOpensNothing() throws Exception {
        // The screen is left between the click on the second row and the answer carrying its
        // address.
        confirmedOrder("13920000003");
        profile();
        ActivityController<PerfectDataActivity> controller = Robolectric.buildActivity(PerfectDataActivity.class).setup();
        PerfectDataActivity activity = controller.get();
        activity.rbAuthentication.setChecked(true);
        waitFor(() -> rows(activity).size() == 2);
        shadowOf(activity).clearNextStartedActivities();
        click(activity, 1);
        // The activity is destroyed before the answer arrives. The wait lasts until the address is
        // stored, so the callback has run, and it must not have started the web page.
        controller.pause().stop().destroy();
        waitFor(() -> !"".equals(SharedPerferenceUtil.getData(activity, "url", "")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Taps a row via performItemClick with a row view built by the adapter, so it works whether or
     * not the list has laid out children. position also serves as the id.
     */
    private static void click(PerfectDataActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Each row of the checklist as "name state". */
    private static List<String> rows(PerfectDataActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // The null check lets waitFor poll before the checklist fragment has a view. Each row
        // joins its visible texts with one space.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            visibleTexts(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }
}
