/*
 * Wraps android.util.Log in static methods that drop every message unless setEnabled(true) has
 * been called. Each level checks the same flag before forwarding.
 */
package app.orientation;

import android.util.Log;

public class Logger {
    /**
     * One process-wide switch shared by every caller. It starts false, so nothing is logged by
     * default.
     */
    private static boolean enabled = false;

    public static void debug(final String tag, final String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(final String tag, final String msg, final Throwable error) {
        if (enabled) {
            Log.d(tag, msg, error);
        }
    }

    public static void error(final String tag, final String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void setEnabled(final boolean enabled) {
        // Takes effect at once for all later calls at every level.
        Logger.enabled = enabled;
    }

    public static void warn(final String tag, final String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void warn(final String tag, final String msg, final Throwable error) {
        if (enabled) {
            Log.w(tag, msg, error);
        }
    }
}
