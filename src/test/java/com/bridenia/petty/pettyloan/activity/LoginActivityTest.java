/*
 * Exercises LoginActivity against the gateway. A full login stores the token, the login flag and
 * the phone, and a number under eleven digits is refused locally. The login button needs both
 * fields and the agreement box. A wrong code leaves nothing stored, and the agreement link opens
 * the registration agreement. withIssuedCode brings a screen to the point where a code has been
 * sent.
 */
package com.bridenia.petty.pettyloan.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends GatewayTestCase {

    @Test
    public void loggingInWithTheIssuedCodeStoresTheSession() {
        // login comes from the base class and returns the stored tokenId, or "" if none was
        // stored.
        String token = login("13800000001");
        assertFalse(token.isEmpty());
        assertTrue((boolean) SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "isLogin", false));
        assertEquals("13800000001", SharedPerferenceUtil.getData(RuntimeEnvironment.getApplication(), "realPhone", ""));
    }

    private static LoginActivity withIssuedCode(String mobile) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.etNumber)).setText(mobile);
        activity.findViewById(R.id.tvGetCode).performClick();
        // Both the issued code and the success toast are awaited, so the countdown is running when
        // the screen is returned.
        waitFor(() -> gateway.lastSmsCode(mobile) != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void aPhoneNumberShorterThanElevenDigitsGetsNoCodeAndNoLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = (TextView) activity.findViewById(R.id.tvGetCode);
        ((TextView) activity.findViewById(R.id.etNumber)).setText("1391000020");
        // Ten digits fail the local check: a toast appears, the code button stays enabled and the
        // gateway never issues a code.
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertNull(gateway.lastSmsCode("1391000020"));

        ((TextView) activity.findViewById(R.id.etCode)).setText("123456");
        // The login button checks the number too, with its own message, and the screen stays open.
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theButtonNeedsBothFieldsAndTheAgreementBox() {
        LoginActivity activity = withIssuedCode("13910000202");
        TextView getCode = (TextView) activity.findViewById(R.id.tvGetCode);
        // While the countdown runs, the code button is disabled and shows the seconds left.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        Button login = (Button) activity.findViewById(R.id.btnLogin);
        assertFalse(login.isEnabled());
        ((TextView) activity.findViewById(R.id.etCode)).setText(gateway.lastSmsCode("13910000202"));
        assertTrue(login.isEnabled());

        CheckBox agreement = (CheckBox) activity.findViewById(R.id.checkboxAgreement);
        agreement.setChecked(false);
        // Without the agreement the button is faded to 0.3, but it still takes clicks and answers
        // with a toast.
        assertEquals(0.3f, login.getAlpha(), 0.01f);
        login.performClick();
        assertEquals("请阅读并同意协议内容!", ShadowToast.getTextOfLatestToast());
        // Running the main looper first makes sure no queued work closes the screen before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        agreement.setChecked(true);
        assertEquals(1f, login.getAlpha(), 0.01f);
        login.performClick();
        waitFor(activity::isFinishing);
        assertEquals("13910000202", SharedPerferenceUtil.getData(activity, "realPhone", ""));
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginActivity activity = withIssuedCode("13910000203");
        // Adds one to the issued code and keeps six digits (999999 wraps to 000000), so it never
        // equals the issued code.
        String wrong = String.format("%06d", (Integer.parseInt(gateway.lastSmsCode("13910000203")) + 1) % 1000000);
        ((TextView) activity.findViewById(R.id.etCode)).setText(wrong);
        activity.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse((boolean) SharedPerferenceUtil.getData(activity, "isLogin", false));
        // A refused login stores neither the login flag nor a tokenId.
        assertEquals("", SharedPerferenceUtil.getData(activity, "tokenId", ""));
    }

    @Test
    public void theAgreementLinkOpensTheRegistrationAgreement() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the runtime permission request LoginActivity makes on start
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.tvAgreement).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link stores the agreement address under url, type 4 here, before WebViewActivity
        // starts.
        assertTrue(((String) SharedPerferenceUtil.getData(activity, "url", "")).endsWith("/agreement/4"));
    }
}
