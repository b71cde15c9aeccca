/*
 * The two pay channels, wx and qq.
 */
package sdk.core.type;

public enum PayType {
    wx, qq
}
