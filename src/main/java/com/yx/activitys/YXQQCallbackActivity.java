/*
 * Receives the QQ payment result, broadcasts it inside the app, then closes. The open API is built
 * with the pay app id from QqManager; it parses each launching or new intent and calls
 * onOpenResponse, while the broadcast action is QqManager's plain app id. onResume schedules
 * finishRunnable so the screen closes after 1 s if no response has come.
 */
package com.yx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import sdk.qq.data.QqManager;

public class YXQQCallbackActivity extends Activity implements IOpenApiListener {
    private IOpenApi openApi;
    private String appId;
    private Handler handler = new Handler();
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!responded) {
                finish();
            }
        }
    };
    private boolean responded;

    private void registerQq() {
        this.appId = QqManager.getInstance().appId;
        this.openApi = OpenApiFactory.getInstance(this, QqManager.getInstance().payAppId);
        this.openApi.handleIntent(getIntent(), this);
    }

    private void sendPayResult(int code, String message) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.setAction(appId);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerQq();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // The code is retCode only for a successful response. A null or unsuccessful response
        // sends -2, so a failed response with its own retCode still arrives as -2. The message is
        // retMsg whenever a response exists, and null otherwise.
        sendPayResult((response != null && response.isSuccess()) ? response.retCode : -2,
                response != null ? response.retMsg : null);
        responded = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!responded) {
            // Close the screen if no response has arrived shortly after resuming.
            handler.postDelayed(finishRunnable, 1000);
        }
    }
}
