/*
 * Sends a bitmap to WeChat chat or moments through the WeChat SDK, or saves it as a JPEG in the
 * cache and sends it to QQ through the QQ SDK. Start, result or error is reported to a
 * ShareListener. WeChat answers come back as broadcasts, so the first WeChat share creates the api
 * and a receiver, and later shares reuse them until release. Payment state is static: pay records
 * the item, and the receiver set up by initPay reports it to the stored callback when a success
 * code arrives.
 */
package com.yx.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.share.callback.ShareListener;
import lib.share.image.ShareImage;
import lib.share.listener.ResultCallback;
import lib.share.media.ShareMedia;
import sdk.core.type.PayType;
import sdk.qq.data.QqManager;
import sdk.wechat.data.WxManager;

/**
 * Shares images to WeChat (WeChat SDK) and QQ (QQ connect SDK). WeChat answers through the
 * "wx_share_" broadcast of YXLoginCallbackActivity; pay results arrive as the broadcasts of
 * YXPayCallbackActivity and YXQQCallbackActivity, whose action is the app id.
 */
public class ShareClient {
    /**
     * Static, so the initPay receiver and every ShareClient share one pending item; a later pay
     * overwrites an earlier one.
     */
    private static ResultCallback payCallback;
    private static String payItem;

    private final Context context;
    private IWXAPI wxApi;
    private BroadcastReceiver shareReceiver;
    /**
     * Media and listener of the WeChat share awaiting its answer; only the latest share is
     * answered, and the listener is cleared once it has been.
     */
    private ShareMedia shareMedia;
    private ShareListener shareListener;

    public ShareClient(Context context) {
        this.context = context;
    }

    public static void initPay(Context context, ResultCallback callback) {
        payCallback = callback;
        // One receiver hears both app ids as actions; only the code extra is read, not which one
        // sent it.
        IntentFilter filter = new IntentFilter(WxManager.getInstance().appId);
        filter.addAction(QqManager.getInstance().appId);
        register(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // code 0 is a payment made; any other code leaves the item unpaid
                if (intent.getIntExtra("code", -1) == 0 && payItem != null) {
                    // Taken and cleared before the callback, so one item is reported once even if
                    // more success broadcasts follow.
                    String item = payItem;
                    payItem = null;
                    payCallback.onResult(item);
                }
            }
        }, filter);
    }

    /**
     * Starts paying for item. There is no billing service here, so nothing is charged and the
     * answer is false (unpaid); the item is paid only when a pay broadcast with code 0 arrives.
     */
    public boolean pay(Activity activity, PayType payType, String item) {
        payItem = item;
        return false;
    }

    public void share(Activity activity, ShareMedia media, ShareImage image, ShareListener listener) {
        listener.onShareStart(media);
        // QQ needs neither the api object nor a receiver, because its SDK answers through the
        // listener given here.
        if (media == ShareMedia.QQ) {
            shareToQq(activity, image.getBitmap(), listener);
            return;
        }
        String appId = WxManager.getInstance().appId;
        // Created once per client and kept until release.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId);
            wxApi.registerApp(appId);
        }
        if (shareReceiver == null) {
            shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // An answer with no share waiting, such as a second broadcast for one share,
                    // is ignored.
                    if (shareListener == null) {
                        return;
                    }
                    if (intent.getIntExtra("errCode", -1) == 0) {
                        shareListener.onShareResult(shareMedia);
                    } else {
                        shareListener.onShareError(intent.getStringExtra("errStr"));
                    }
                    shareListener = null;
                }
            };
            // Registered on first use only, so each client has one receiver however many shares it
            // makes.
            register(context, shareReceiver, new IntentFilter("wx_share_" + appId));
        }
        // Set after the receiver exists and before sendReq, so the answer can find them.
        shareMedia = media;
        shareListener = listener;

        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(image.getBitmap()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time gives each request its own transaction name.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any media other than WEIXIN_CIRCLE goes to a chat, QQ having returned above.
        req.scene = media == ShareMedia.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // false means the request did not go out; the waiting listener is cleared so a later
        // broadcast is not taken as this share's answer.
        if (!wxApi.sendReq(req)) {
            shareListener = null;
            listener.onShareError("WeChat is not available");
        }
    }

    private void shareToQq(Activity activity, Bitmap bitmap, final ShareListener listener) {
        // One fixed file name, so each QQ share overwrites the previous image.
        File file = new File(context.getCacheDir(), "qq_share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onShareError(e.getMessage());
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 5); // image share
        params.putString("imageLocalUrl", file.getAbsolutePath());
        Tencent.createInstance(QqManager.getInstance().appId, context).shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                listener.onShareResult(ShareMedia.QQ);
            }

            @Override
            public void onError(UiError uiError) {
                listener.onShareError(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                // A cancel is reported as an error with the text cancel, not as a separate
                // outcome.
                listener.onShareError("cancel");
            }
        });
    }

    /**
     * Stops listening for share answers and lets go of the WeChat api; the next share sets them up
     * again.
     */
    public void release() {
        if (shareReceiver != null) {
            context.unregisterReceiver(shareReceiver);
            // Null afterwards, so the next share registers a new receiver.
            shareReceiver = null;
        }
        if (wxApi != null) {
            wxApi.detach();
            wxApi = null;
        }
        shareListener = null;
    }

    private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The broadcasts are sent to this package only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older releases have no export flag, so they take the two-argument call.
            context.registerReceiver(receiver, filter);
        }
    }
}
