package app.util.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the app, and the purchase records (bought designs, the whole-library key, used
 * coupon codes) kept apart from them.
 */
public class PayUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pay_util", Context.MODE_PRIVATE);
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("pay_records", Context.MODE_PRIVATE);
    }

    //读取，没有时为""
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    //记录一次购买
    public static void addRecord(Context context, String record) {
        records(context).edit().putBoolean(record, true).apply();
    }

    //是否已购买
    public static boolean isPurchased(Context context, String record) {
        return records(context).getBoolean(record, false);
    }

    //清除全部数据和购买记录
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
        records(context).edit().clear().apply();
    }
}
