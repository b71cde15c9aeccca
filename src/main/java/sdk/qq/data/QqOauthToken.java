package sdk.qq.data;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.model.OauthToken;

public class QqOauthToken extends OauthToken {
    private long expiresIn;

    public long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Parses the login answer of the QQ SDK; null when the text is not JSON.
     */
    public static QqOauthToken fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            QqOauthToken token = new QqOauthToken();
            token.openId = obj.optString("openid");
            token.accessToken = obj.optString("access_token");
            token.expiresIn = obj.optLong("expires_in");
            return token;
        } catch (JSONException e) {
            return null;
        }
    }
}
