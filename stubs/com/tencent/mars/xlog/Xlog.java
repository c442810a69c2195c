// Stand-in for Mars xlog's native appender. It writes plain-text lines "L/tag: msg" to
// <logDir>/<namePrefix>.xlog (no compression, and no encryption with the public key), kept in a
// buffer until flush or close, and echoes each line to the Android log while console output is on.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_ALL = 0;
    public static final int AppednerModeAsync = 0;

    private static final StringBuilder buffer = new StringBuilder();
    private static File logFile;
    private static boolean consoleLogOpen;

    /**
     * The level, mode, cacheDir, cacheDays and pubKey are ignored, so every level is kept.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        new File(logDir).mkdirs();
        logFile = new File(logDir, namePrefix + ".xlog");
    }

    public static synchronized void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    @Override
    public void log(int level, String tag, String msg) {
        synchronized (Xlog.class) {
            if (logFile == null) {
                return;
            }
            buffer.append("VDIWE".charAt(level - android.util.Log.VERBOSE)).append('/')
                    .append(tag).append(": ").append(msg).append('\n');
            if (consoleLogOpen) {
                android.util.Log.println(level, tag, msg);
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (logFile == null || buffer.length() == 0) {
                return;
            }
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(buffer.toString());
                buffer.setLength(0);
            } catch (IOException e) {
                android.util.Log.e("Xlog", "appenderFlush failed", e);
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            appenderFlush(true);
            logFile = null;
        }
    }
}
