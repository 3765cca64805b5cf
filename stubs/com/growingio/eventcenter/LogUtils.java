// Stand-in for GrowingIO's LogUtils (analytics service, not served): logs to logcat.
package com.growingio.eventcenter;

import android.util.Log;

public class LogUtils {
    public static void e(String message) {
        Log.e("GIO", message);
    }
}
