/*
 * Serializable holder for a single app id.
 */
package sdk.qq.data;

import java.io.Serializable;

public class QqConfig implements Serializable {
    public String appId;
}
