package com.aldenex.artsignature;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.design.NewsInfo;

import com.function.libs.base.BaseActivity;
import com.aldenex.uitls.AnalyticsEvents;

/**
 * Shows a web page: the url extra (policy links), or else the url of the NewsInfo extra.
 */
public class NewsWebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        enableBackButton();
        webView = findViewById(R.id.news_web_view);
        progressBar = findViewById(R.id.news_web_progress);
        String url = getIntent().getStringExtra("url");
        NewsInfo newsInfo = (NewsInfo) getIntent().getSerializableExtra("NewsInfo");
        if (url == null && newsInfo != null) {
            url = newsInfo.url;
            setTitle(Html.fromHtml(newsInfo.title));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only web links load in place; other schemes are ignored
                return !url.startsWith("http");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);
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
