/*
 * Wraps one Bitmap for sharing; the private constructor leaves fromBitmap as the only way to build
 * one.
 */
package lib.share.image;

import android.graphics.Bitmap;

public class ShareImage {
    private final Bitmap bitmap;

    private ShareImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ShareImage fromBitmap(Bitmap bitmap) {
        return new ShareImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
