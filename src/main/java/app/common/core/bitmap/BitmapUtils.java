/*
 * Creates ARGB_8888 bitmaps: one filled with a single colour, and a copy of another bitmap with
 * near-white pixels cleared.
 */
package app.common.core.bitmap;

import android.graphics.Bitmap;

public class BitmapUtils {

    //纯色位图
    public static Bitmap createColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    //白色 (各通道 >= 230) 变为透明，返回新位图
    public static Bitmap toTransparent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha is ignored in this test; 0xFFF0F0F0 (all channels 240) is cleared, while
            // 0xFFFFFFE0 (blue 224) is kept.
            if (((p >> 16) & 0xFF) >= 230 && ((p >> 8) & 0xFF) >= 230 && (p & 0xFF) >= 230) {
                // 0 is fully transparent black.
                pixels[i] = 0;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
