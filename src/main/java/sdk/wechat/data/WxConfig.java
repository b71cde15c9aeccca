/*
 * WeChat OAuth endpoints for the access token and the user info, plus an app id.
 */
package sdk.wechat.data;

import java.io.Serializable;

public class WxConfig implements Serializable {
    public static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";
    public String appId;
}
