package com.aldenex.artsignature;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;

/**
 * 在线客服: the customer-service page bundled in the assets.
 */
public class OnlineServiceActivity extends BaseActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        setTitle("在线客服");
        enableBackButton();
        webView = findViewById(R.id.online_service_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/sample.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }
}
