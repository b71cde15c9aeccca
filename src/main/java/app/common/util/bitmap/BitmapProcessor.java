/*
 * Returns new scaled or recoloured bitmaps built from the given one.
 */
package app.common.util.bitmap;

import android.graphics.Bitmap;

public class BitmapProcessor {

    public static Bitmap scaleBy(Bitmap bitmap, float factor) {
        // Each side is rounded separately: factor 0.5 on 301x200 gives 151x100.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }

    //按宽度等比缩放
    public static Bitmap resizeToWidth(Bitmap bitmap, int width) {
        // Float division keeps the aspect ratio: 400x300 resized to width 200 gets height 150.
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Recolours dark-on-white artwork: each pixel's darkness decides how much of color it takes,
     * so black becomes color and white stays white.
     */
    public static Bitmap applyColor(Bitmap bitmap, int color) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int cr = (color >> 16) & 0xFF, cg = (color >> 8) & 0xFF, cb = color & 0xFF;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Weighted gray from 0 to 255. Alpha is dropped here and set opaque below, so
            // transparent input pixels come out opaque.
            int gray = (((p >> 16) & 0xFF) * 30 + ((p >> 8) & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
            int dark = 255 - gray;
            // Blends from white toward the colour by darkness. With red, a gray of 128 gives dark
            // 127 and g = 255 - 255*127/255 = 128, so the pixel becomes (255,128,128).
            int r = 255 - (255 - cr) * dark / 255;
            int g = 255 - (255 - cg) * dark / 255;
            int b = 255 - (255 - cb) * dark / 255;
            pixels[i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
