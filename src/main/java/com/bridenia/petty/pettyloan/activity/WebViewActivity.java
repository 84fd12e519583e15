package com.bridenia.petty.pettyloan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

/**
 * Shows the page whose address the caller stored under "url" just before starting this screen
 * (agreements, banner links, the Zhima authorisation page). Nothing comes in the intent.
 */
public class WebViewActivity extends AppCompatActivity {

    private TopBar topbar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    private void initView() {
        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTopLeft(R.mipmap.back);
        topbar.setTopTitle("");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // The page's own title becomes the bar title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTopTitle(title);
            }
        });
        String url = (String) SharedPerferenceUtil.getData(this, "url", "");
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the pages opened inside first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
