/*
 * Reports a share's start and result for a ShareMedia target, or an error message.
 */
package lib.share.callback;

import lib.share.media.ShareMedia;

public interface ShareListener {
    void onShareStart(ShareMedia media);

    void onShareResult(ShareMedia media);

    void onShareError(String message);
}
