package sdk.wechat.data;

/**
 * App-wide WeChat settings: the app id (set by WechatShareHelper.init) and the secret whose name
 * the login broadcast carries.
 */
public class WxManager {
    private static final WxManager instance = new WxManager();
    public String appId;
    public String secret;

    public static WxManager getInstance() {
        return instance;
    }
}
