package sdk.wechat.data;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.model.OauthToken;

public class WxToken extends OauthToken {

    /**
     * Parses the access_token answer; null when the text is missing or not JSON.
     */
    public static WxToken fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            WxToken token = new WxToken();
            token.openId = obj.optString("openid");
            token.accessToken = obj.optString("access_token");
            return token;
        } catch (JSONException e) {
            return null;
        }
    }
}
