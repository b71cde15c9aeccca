package lib.share;

import android.content.Context;

import com.yx.share.ShareClient;

import lib.share.listener.ResultCallback;
import sdk.qq.data.QqManager;
import sdk.wechat.data.WxManager;

public class WechatShareHelper {
    private static ShareClient client;

    /**
     * Sets the app ids and starts receiving the pay results for callback. There is no Alipay SDK
     * and no billing service here, so alipayAppId and payConfig are not used.
     */
    public static void init(Context context, String wxAppId, String alipayAppId, String qqAppId, String payConfig, ResultCallback callback) {
        WxManager.getInstance().appId = wxAppId;
        QqManager.getInstance().appId = qqAppId;
        QqManager.getInstance().payAppId = qqAppId;
        ShareClient.initPay(context.getApplicationContext(), callback);
    }

    public static ShareClient get(Context context) {
        if (client == null) {
            client = new ShareClient(context.getApplicationContext());
        }
        return client;
    }
}
