/*
 * Reads the display metrics from the context's resources and returns the screen's full width and
 * height in pixels.
 */
package app.common;

import android.content.Context;
import android.util.DisplayMetrics;

import app.common.model.ImageSize;

public class ScreenUtils {

    //屏幕的像素宽高
    public static ImageSize getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ImageSize(dm.widthPixels, dm.heightPixels);
    }
}
