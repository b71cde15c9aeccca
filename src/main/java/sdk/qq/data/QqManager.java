package sdk.qq.data;

/**
 * App-wide QQ settings set by WechatShareHelper.init: the connect app id (also the action of the
 * pay broadcast) and the open pay app id.
 */
public class QqManager {
    private static final QqManager instance = new QqManager();
    public String appId;
    public String payAppId;

    public static QqManager getInstance() {
        return instance;
    }
}
