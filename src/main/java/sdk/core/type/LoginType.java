/*
 * The two outcomes a login can report: success or cancel.
 */
package sdk.core.type;

public enum LoginType {
    success, cancel
}
