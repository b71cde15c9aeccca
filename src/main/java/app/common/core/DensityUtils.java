/*
 * Converts dp to pixels and names the density bucket of the context's display.
 */
package app.common.core;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //密度分类："ldpi" ... "xxxhdpi"
    public static String getDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Inclusive upper bounds send an in-between dpi to the next bucket up, so 200 dpi yields
        // hdpi.
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
