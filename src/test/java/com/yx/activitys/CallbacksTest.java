/*
 * Feeds the WeChat and QQ callback activities and the login screen with answers built the way
 * WeChat sends them, then checks what they broadcast, report or return. Receivers registered by
 * listen() append each intent they get to heard. The purchase callback given to
 * WechatShareHelper.init() appends item ids to paid. fromWeChat() writes a BaseResp into a bundle,
 * adds the message extras the SDK reads, launches the target activity and settles the looper. The
 * share helper's static client is cleared before each test, so each init() call builds a new one.
 */
package com.yx.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.aldenex.artsignature.AppTestBase;
import com.aldenex.artsignature.MainActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.util.core.PayUtil;
import lib.share.WechatShareHelper;
import lib.share.callback.ShareListener;
import lib.share.image.ShareImage;
import lib.share.media.ShareMedia;
import sdk.core.type.LoginType;
import sdk.core.type.PayType;
import sdk.qq.data.QqConfig;
import sdk.wechat.data.WxConfig;
import sdk.wechat.data.WxManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CallbacksTest extends AppTestBase {
    /**
     * Kept in arrival order; the tests read it by position.
     */
    private final List<Intent> heard = new ArrayList<>();
    /**
     * A failed or cancelled payment adds nothing here.
     */
    private final List<String> paid = new ArrayList<>();

    @Before
    public void dropStaleClient() throws Exception {
        // WechatShareHelper keeps its client (and an earlier test's application) in a static field
        Field client = WechatShareHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    /**
     * App ids wxapp and qqapp match the actions listened for and the appid inside fromWeChat's
     * content.
     */
    private void init() {
        WechatShareHelper.init(context, "wxapp", "ali", "qqapp", null, paid::add);
    }

    private void listen(String... actions) {
        // One receiver covers all the given actions; calling listen() again adds another receiver,
        // which could put duplicate entries in heard.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Starts cls as WeChat does with its answer resp. */
    private Activity fromWeChat(Class<? extends Activity> cls, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        // The answer writes its own fields into the bundle, and the activity reads them back as
        // WeChat's reply.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=wxapp";
        Intent intent = new Intent(context, cls).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 638058496, "com.tencent.mm"));
        // setup() runs onCreate, where the activity handles the intent; settle(50) then lets
        // posted work finish before the caller checks results.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(50);
        return activity;
    }

    private static PayResp payResp(int code, String message) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        resp.errStr = message;
        return resp;
    }

    @Test
    public void weChatPayLoginAndShareCallbacksBroadcastTheirResults() throws Exception {
        init();
        // The login broadcast action is wx_login_ plus this secret, hence wx_login_sec.
        WxManager.getInstance().secret = "sec";
        listen("wxapp", "wx_login_sec", "wx_share_wxapp");
        // The payment names design1, the id a successful answer later hands to paid.
        WechatShareHelper.get(context).pay(null, PayType.wx, "design1");
        // A cancel (-2) finishes the callback and is broadcast on the app-id action with its code
        // and message, but buys nothing.
        assertTrue(fromWeChat(YXPayCallbackActivity.class, payResp(-2, "cancelled")).isFinishing());
        assertEquals(-2, heard.get(0).getIntExtra("code", 0));
        assertEquals("cancelled", heard.get(0).getStringExtra("message"));
        assertTrue(paid.isEmpty());
        // Code 0 is broadcast as success and passes design1 to the purchase callback.
        fromWeChat(YXPayCallbackActivity.class, payResp(0, null));
        assertEquals(0, heard.get(1).getIntExtra("code", -1));
        assertEquals("[design1]", paid.toString());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        // An auth answer is broadcast on wx_login_sec with its code.
        assertTrue(fromWeChat(YXLoginCallbackActivity.class, auth).isFinishing());
        assertEquals("wx_login_sec", heard.get(2).getAction());
        assertEquals("c0de", heard.get(2).getStringExtra("code"));

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = -3;
        share.errStr = "sent failed";
        // A share answer goes to the same login callback activity, but its broadcast uses
        // wx_share_wxapp and carries errCode and errStr.
        fromWeChat(YXLoginCallbackActivity.class, share);
        assertEquals("wx_share_wxapp", heard.get(3).getAction());
        assertEquals(-3, heard.get(3).getIntExtra("errCode", 0));
        assertEquals("sent failed", heard.get(3).getStringExtra("errStr"));
        // Four answers give four broadcasts, none doubled or lost.
        assertEquals(4, heard.size());
    }

    @Test
    public void qqPayCallbackBroadcastsTheFailedPayment() throws Exception {
        init();
        listen("qqapp");
        WechatShareHelper.get(context).pay(null, PayType.qq, "design2");
        // The QQ callback needs no answer data: started with an empty intent, it finishes and
        // broadcasts a -2 failure on the qqapp action.
        Activity callback = Robolectric.buildActivity(YXQQCallbackActivity.class, new Intent()).setup().get();
        settle(50);
        assertTrue(callback.isFinishing());
        assertEquals(1, heard.size());
        assertEquals(-2, heard.get(0).getIntExtra("code", 0));
        assertEquals("QQ pay is not available", heard.get(0).getStringExtra("message"));
        assertTrue(paid.isEmpty());
    }

    /**
     * loginStyle 0 shows both buttons, 1 hides QQ and 2 hides WeChat, as the last checks show.
     */
    private YXOauthActivity oauth(int loginStyle) {
        WxConfig wx = new WxConfig();
        wx.appId = "wxapp";
        QqConfig qq = new QqConfig();
        qq.appId = "qqapp";
        Intent intent = new Intent(context, YXOauthActivity.class).putExtra("wxConfig", wx)
                .putExtra("qqConfig", qq).putExtra("secret", "login-sec").putExtra("loginStyle", loginStyle);
        return Robolectric.buildActivity(YXOauthActivity.class, intent).setup().get();
    }

    @Test
    public void loginScreenCancelsOnCloseAndReportsQqError() throws Exception {
        YXOauthActivity screen = oauth(0);
        // Closing returns RESULT_OK and carries the cancel in loginType, together with payType wx
        // and no token.
        screen.findViewById(sdk.core.R.id.wx_oauth_close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(LoginType.cancel, result.getSerializableExtra("loginType"));
        assertEquals(PayType.wx, result.getSerializableExtra("payType"));
        assertNull(result.getSerializableExtra("oauth2Token"));

        List<String> failures = new ArrayList<>();
        screen = oauth(0);
        // A static field, so every YXOauthActivity reports its failures to this list, the closed
        // first screen included.
        YXOauthActivity.loginCallback = failures::add;
        // left open in front with no login asked for, the screens report no failure
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(failures.isEmpty());
        // With no QQ installed, the tap shows a toast, reports the failure, hides the progress
        // dialog and keeps the screen open.
        screen.findViewById(sdk.core.R.id.wx_oauth_qq_button).performClick();
        settle(50);
        assertEquals("登录失败：-1", ShadowToast.getTextOfLatestToast());
        assertEquals("[QQ is not installed]", failures.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());

        // A denied auth answer reaches the screen, which shows a toast and hides the dialog.
        screen.findViewById(sdk.core.R.id.wx_oauth_weixin_button).performClick();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        fromWeChat(YXLoginCallbackActivity.class, denied);
        assertEquals("授权登录失败：-1", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // WeChat's answer with a code reaches the screen, whose token request fails (no sign-in server here)
        screen.findViewById(sdk.core.R.id.wx_oauth_weixin_button).performClick();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "c0de";
        fromWeChat(YXLoginCallbackActivity.class, granted);
        // Polls at most 100 rounds of settle(100) for the token failure.
        for (int i = 0; i < 100 && !failures.contains("Get wx token failed"); i++) {
            settle(100);
        }
        settle(50);
        // (the closed first screen, never destroyed here, still hears the code too)
        assertEquals("[QQ is not installed, Get wx token failed]", failures.subList(0, 2).toString());
        assertEquals("授权登录失败：-2", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pressing back also returns loginType cancel.
        screen.onBackPressed();
        assertEquals(LoginType.cancel, shadowOf(screen).getResultIntent().getSerializableExtra("loginType"));

        assertEquals(View.GONE, oauth(1).findViewById(sdk.core.R.id.wx_oauth_qq_button).getVisibility());
        assertEquals(View.GONE, oauth(2).findViewById(sdk.core.R.id.wx_oauth_weixin_button).getVisibility());
    }

    @Test
    public void sharedImageReachesWeChatAndTheListenerHearsBack() throws Exception {
        init();
        List<String> told = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            public void onShareStart(ShareMedia media) {
                told.add("start " + media);
            }

            public void onShareResult(ShareMedia media) {
                told.add("done " + media);
            }

            public void onShareError(String message) {
                told.add(message);
            }
        };
        ShareImage image = ShareImage.fromBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        // With no WeChat installed, the SDK refuses the send: the listener hears the start and
        // then the error, and the SDK logs the failed check.
        WechatShareHelper.get(context).share(null, ShareMedia.WEIXIN, image, listener);
        assertEquals("[start WEIXIN, WeChat is not available]", told.toString());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.contains("sendReq failed for wechat app signature check")));

        // With WeChat installed (signed with the certificate the SDK checks) the request goes to it
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        try (InputStream in = getClass().getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // Reading the class file as ISO-8859-1 maps each byte to one char, so the hex text can
            // be matched; a horizon of 0 searches the whole stream.
            String cert = new Scanner(in, "ISO-8859-1").findWithinHorizon("308202eb[0-9a-f]+", 0);
            weChat.signatures = new Signature[]{new Signature(cert)};
        }
        // With this package installed, the SDK's check passes and the request goes out as an
        // activity start.
        shadowOf(context.getPackageManager()).installPackage(weChat);
        told.clear();
        // WEIXIN_CIRCLE maps to the timeline scene; until an answer comes back, the listener has
        // heard only the start.
        WechatShareHelper.get(context).share(null, ShareMedia.WEIXIN_CIRCLE, image, listener);
        settle(50);
        Intent sent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("[start WEIXIN_CIRCLE]", told.toString());

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // Copying the transaction ties the answer to the request, so the listener hears done.
        answer.transaction = req.transaction;
        fromWeChat(YXLoginCallbackActivity.class, answer);
        assertEquals("[start WEIXIN_CIRCLE, done WEIXIN_CIRCLE]", told.toString());
    }

    @Test
    public void payBroadcastReachesMainActivitysCallback() throws Exception {
        // Cleared so the loop below can tell when MainActivity's startup has set the app id; it
        // polls at most 60 rounds of settle(100).
        WxManager.getInstance().appId = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60 && !"YOUR_WECHAT_APP_ID".equals(WxManager.getInstance().appId); i++) {
            settle(100);
        }
        // Stores COUPON9 under "sign" plus the design id before paying.
        PayUtil.putString(main, "signdesign3", "COUPON9");
        // pay() returns false here, yet the later answers still reach MainActivity's callback.
        assertFalse(WechatShareHelper.get(main).pay(main, PayType.wx, "design3"));
        // A -1 answer leaves design3 unpurchased; the 0 answer then marks both design3 and the
        // stored COUPON9 as purchased.
        fromWeChat(YXPayCallbackActivity.class, payResp(-1, "error"));
        assertFalse(PayUtil.isPurchased(main, "design3"));
        fromWeChat(YXPayCallbackActivity.class, payResp(0, null));
        assertTrue(PayUtil.isPurchased(main, "design3"));
        assertTrue(PayUtil.isPurchased(main, "COUPON9"));
    }
}
