/*
 * Open id, nickname and union id, which subclasses' JSON parsers fill through the protected
 * fields; other code reads them through the getters.
 */
package sdk.core.model;

import java.io.Serializable;

public class OauthUserInfo implements Serializable {
    protected String openId;
    protected String nickname;
    protected String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionId() {
        return unionId;
    }
}
