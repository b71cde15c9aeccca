/*
 * Open id and access token, which subclasses set through the protected fields and others read
 * through the getters.
 */
package sdk.core.model;

import java.io.Serializable;

public class OauthToken implements Serializable {
    protected String openId;
    protected String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
