/*
 * Receives WeChat SDK callbacks and passes them on inside the app as broadcasts limited to this
 * package, then closes itself. onCreate, and onNewIntent for later deliveries, hand the intent to
 * the WeChat API, which calls onResp. Authorization results go out under "wx_login_" plus the
 * secret stored in WxManager. Share results go out under "wx_share_" plus the app id. WxManager
 * must already hold both values, because registerWx reads them only once.
 */
package com.yx.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sdk.wechat.data.WxManager;

public class YXLoginCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private String appId;
    private String loginAction;

    private void registerWx() {
        WxManager cfg = WxManager.getInstance();

        this.appId = cfg.appId;
        // The secret stored by the login screen becomes the broadcast suffix, so the action
        // matches the filter that YXOauthActivity registers.
        this.loginAction = cfg.secret;

        this.wxApi = WXAPIFactory.createWXAPI(this, this.appId);
        this.wxApi.registerApp(this.appId);
        this.wxApi.handleIntent(getIntent(), this);
    }

    private void sendShareResult(int errCode, String errStr) {
        Intent intent = new Intent();
        intent.setAction(("wx_share_" + this.appId));
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", errCode);
        intent.putExtra("errStr", errStr);
        sendBroadcast(intent);
        finish();
    }

    private void sendLoginResult(String code) {
        Intent intent = new Intent();
        intent.setAction(("wx_login_" + this.loginAction));
        intent.setPackage(getPackageName());
        intent.putExtra("code", code);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWx();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; wxApi is created in onCreate, which always runs
        // before any onNewIntent.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 1) {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            sendLoginResult(response.code);
            return;
        }
        if (resp.getType() == 2) {
            SendMessageToWX.Resp response = (SendMessageToWX.Resp) resp;
            sendShareResult(response.errCode, response.errStr);
            return;
        }
        // Any other response type still ends the wait, with an empty code, which the login screen
        // rejects instead of exchanging.
        sendLoginResult("");
    }
}
