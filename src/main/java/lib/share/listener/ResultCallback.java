package lib.share.listener;

/**
 * Told the item of each payment that succeeds.
 */
public interface ResultCallback {
    void onResult(String val);
}
