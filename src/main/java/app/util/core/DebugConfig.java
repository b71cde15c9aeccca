package app.util.core;

import android.util.Log;

public class DebugConfig {
    // MainActivity turns it on for debug channels.
    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d("DebugConfig", msg);
        }
    }
}
