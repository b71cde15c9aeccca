package sdk.wechat.util;

import app.util.common.AppInfoUtil;
import core.util.common.HttpUtil;

public class WxHttpUtils {

    /**
     * GETs the url and returns the body, or "" when the request fails.
     */
    public static String get(String url) {
        return HttpUtil.get(url);
    }

    public static void sleep(long millis) {
        AppInfoUtil.sleep(millis);
    }
}
