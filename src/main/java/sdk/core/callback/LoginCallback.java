/*
 * Receives the message of a failed login.
 */
package sdk.core.callback;

public interface LoginCallback {
    void onFailed(String message);
}
