/*
 * Receives the WeChat payment result, broadcasts it inside the app, then closes. The WeChat API,
 * set up with the app id from WxManager, parses the launching or new intent and calls onResp. A
 * pay response goes out as a broadcast whose action is the app id itself, with the error code and
 * message as extras. Every response, pay or not, sets paid and finishes, while onResume schedules
 * finishRunnable to close a screen that got no response.
 */
package com.yx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sdk.wechat.data.WxManager;

public class YXPayCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private String appId;
    private Handler handler = new Handler();
    /**
     * Closes the screen 1 s after a resume unless a response has already set paid.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paid) {
                finish();
            }
        }
    };
    private boolean paid;

    private void registerWx() {
        this.appId = WxManager.getInstance().appId;
        this.wxApi = WXAPIFactory.createWXAPI(this, this.appId);
        this.wxApi.registerApp(this.appId);
        this.wxApi.handleIntent(getIntent(), this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWx();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
    }

    public void onResp(BaseResp resp) {
        if (resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.putExtra("code", resp.errCode);
            intent.putExtra("message", resp.errStr);
            // The action is the bare app id, so a receiver must filter on that exact string.
            intent.setAction(this.appId);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }

        paid = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!paid) {
            // Close the screen if no response has arrived shortly after resuming.
            handler.postDelayed(finishRunnable, 1000);
        }
    }
}
