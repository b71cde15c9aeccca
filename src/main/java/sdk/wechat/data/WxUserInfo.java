/*
 * Turns the JSON text of a WeChat userinfo reply into the open id, nickname and union id of
 * OauthUserInfo.
 */
package sdk.wechat.data;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.model.OauthUserInfo;

public class WxUserInfo extends OauthUserInfo {

    /**
     * Parses the userinfo answer; null when the text is missing or not JSON.
     */
    public static WxUserInfo fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            WxUserInfo info = new WxUserInfo();
            // optString gives "" for a missing key, so "{}" parses to an info whose three fields
            // are all empty, not to null.
            info.openId = obj.optString("openid");
            info.nickname = obj.optString("nickname");
            info.unionId = obj.optString("unionid");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
