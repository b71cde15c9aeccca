package com.aldenex.artsignature;

import android.os.Bundle;

/**
 * 在线客服: the web page screen showing the customer-service page bundled in the assets.
 */
public class OnlineServiceActivity extends NewsWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "file:///android_asset/sample.html");
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
    }
}
