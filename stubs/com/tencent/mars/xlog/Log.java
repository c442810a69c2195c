// Stand-in for Mars xlog's Log: hands each line, and flush and close, to the implementation set
// by setLogImp.
package com.tencent.mars.xlog;

/**
 * Forwards each call to setLogImp's implementation without Mars Log's null check or level filter,
 * so calls before setLogImp throw.
 */
public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void v(String tag, String msg) {
        logImp.log(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        logImp.log(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        logImp.log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        logImp.log(android.util.Log.ERROR, tag, msg);
    }

    public static void appenderFlush(boolean isSync) {
        logImp.appenderFlush(isSync);
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }
}
