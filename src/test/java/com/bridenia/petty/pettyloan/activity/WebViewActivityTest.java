/*
 * WebViewActivity loads the address stored under url in the preferences. The test stores a gateway
 * page there and reads back the last address the shadow WebView was asked to load.
 */
package com.bridenia.petty.pettyloan.activity;

import android.webkit.WebView;

import com.bridenia.petty.pettyloan.GatewayTestCase;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends GatewayTestCase {

    @Test
    public void theStoredUrlIsLoaded() {
        // gateway.url comes from a system property, and the page path is appended to it as is.
        String url = System.getProperty("gateway.url") + "agreement/4";
        SharedPerferenceUtil.saveData(RuntimeEnvironment.getApplication(), "url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
