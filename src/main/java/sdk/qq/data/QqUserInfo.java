package sdk.qq.data;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.model.OauthUserInfo;

public class QqUserInfo extends OauthUserInfo {

    /**
     * Joins the get_user_info answer (nickname) and the union id answer (openid, unionid); null
     * when either text is not JSON.
     */
    public static QqUserInfo fromJson(String userJson, String unionJson) {
        try {
            JSONObject user = new JSONObject(userJson);
            JSONObject union = new JSONObject(unionJson);
            QqUserInfo info = new QqUserInfo();
            info.nickname = user.optString("nickname");
            info.openId = union.optString("openid");
            info.unionId = union.optString("unionid");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
