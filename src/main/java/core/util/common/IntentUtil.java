/*
 * Opens the given url with whatever activity handles ACTION_VIEW for it.
 */
package core.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    //用浏览器打开链接
    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
