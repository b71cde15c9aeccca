// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk: no ad ever loads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
