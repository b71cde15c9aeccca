package com.aldenex.apps;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.aldenex.artsignature.R;
import com.aldenex.uitls.AnalyticsEvents;

public class MyApplication extends Application {

    /**
     * Initialises the ad SDK; SplashActivity calls it before it asks for a splash ad.
     */
    public static void initAdSdk(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build());
        AnalyticsEvents.onAdInit(context, "TTAdSdk");
    }
}
