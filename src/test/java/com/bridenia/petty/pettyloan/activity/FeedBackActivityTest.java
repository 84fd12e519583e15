/*
 * Checks the feedback screen after a login. The submit button is enabled and opaque only while
 * text is present, and the counter tracks the length against 200. A submitted message closes the
 * screen with a success toast.
 */
package com.bridenia.petty.pettyloan.activity;

import android.widget.Button;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends GatewayTestCase {

    @Test
    public void theButtonFollowsTheTextAndTheFeedbackIsSubmitted() {
        login("13930000071");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.etFeedback);
        TextView counter = activity.findViewById(R.id.tvFeedbackNumber);
        Button button = activity.findViewById(R.id.btnBottom);
        assertFalse(button.isEnabled());
        // 250 characters are typed, yet the counter reads 200/200, so the field holds no more than
        // 200.
        input.setText(new String(new char[250]).replace('\0', '长'));
        assertEquals("200/200", counter.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(1.0f, button.getAlpha(), 0);
        input.setText("");
        assertEquals("0/200", counter.getText().toString());
        assertFalse(button.isEnabled());
        // An empty field disables the button and fades it to 0.3 alpha.
        assertEquals(0.3f, button.getAlpha(), 0);

        input.setText("希望增加还款提醒");
        assertEquals("8/200", counter.getText().toString());
        button.performClick();
        waitFor(activity::isFinishing);
        assertEquals("意见提交成功!", ShadowToast.getTextOfLatestToast());
    }
}
