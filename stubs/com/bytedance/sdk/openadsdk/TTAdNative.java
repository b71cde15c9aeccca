// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdNative: every load reports an error.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad: the ad SDK is a stand-in";

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    // Like the real SDK, the answer arrives later on the main thread.
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MESSAGE);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MESSAGE);
            }
        });
    }
}
