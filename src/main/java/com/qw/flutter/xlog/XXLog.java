/*
 * Static shortcuts that forward a tag and message to the wrapper's printLog with a fixed
 * one-letter level, so callers inside the plugin need neither a level string nor the instance.
 */
package com.qw.flutter.xlog;

public class XXLog {
    public static void d(String tag, String msg) {
        XLogWrapper.getInstance().printLog("d", tag, msg);
    }

    public static void e(String tag, String msg) {
        XLogWrapper.getInstance().printLog("e", tag, msg);
    }

    public static void i(String tag, String msg) {
        XLogWrapper.getInstance().printLog("i", tag, msg);
    }

    public static void v(String tag, String msg) {
        XLogWrapper.getInstance().printLog("v", tag, msg);
    }

    public static void w(String tag, String msg) {
        XLogWrapper.getInstance().printLog("w", tag, msg);
    }
}
