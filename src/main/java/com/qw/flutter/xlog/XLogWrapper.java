/*
 * Wraps the Mars xlog library as a process-wide singleton that writes to log files asynchronously
 * and can also echo to the console. init loads the native libraries, opens the appender and
 * installs Xlog as the backend of Log. printLog, appenderFlush and onDestroy each check the shared
 * isInit flag under the instance lock. Before init succeeds, or after onDestroy, messages go only
 * to android.util.Log with a marker added to the tag. Flush and close do nothing unless init
 * succeeded, and after onDestroy init can run again with a new config.
 */
package com.qw.flutter.xlog;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XLogWrapper {

    private static final String TAG = "XLogWrapper";
    /**
     * Not final because init sets it to logConfig.logTag followed by "_xxlog：", e.g.
     * "BaseLibTag_xxlog：".
     */
    private static String TAG_PREFIX = "_xxlog：";
    /**
     * Chunking applies only when console output is on. For example, a 1500-character message is
     * logged as pieces of 700, 700 and 100 characters.
     */
    private static final int MAX_LENGTH = 700;//超过这么多长度分段输出

    private static final XLogWrapper INSTANCE = new XLogWrapper();
    private XLogConfig logConfig;
    private boolean isInit = false;
    private boolean isPrintThreadName = false;

    private XLogWrapper() {
    }

    public static XLogWrapper getInstance() {
        return INSTANCE;
    }

    private String getCachePath(Context context) {
        // Concatenating the File with a string uses its path text.
        return context.getCacheDir() + "/xxlog/";//系统cache目录
    }

    private String getLogPath(Context context) {
        String logPath = logConfig.logPath;
        // A null or empty configured path falls back to the app's private files directory.
        if (TextUtils.isEmpty(logPath)) {
            logPath = context.getFilesDir().getAbsolutePath() + "/xxlog/";
        }
        return logPath;
    }

    /**
     * 按日志级别分发到对应的输出方法
     */
    private void log(String level, String tag, String msg) {
        // For example, the tag "BaseLibTag_xxlog：net" logged on thread "main" with id 2 becomes
        // "BaseLibTag_xxlog：net[main-2]".
        if (isPrintThreadName) {
            String threadInfo = Thread.currentThread().getName() + "-" + Thread.currentThread().getId();
            tag = tag + "[" + threadInfo + "]";
        }
        if ("e".equalsIgnoreCase(level)) {
            Log.e(tag, msg);
        } else if ("w".equalsIgnoreCase(level)) {
            Log.w(tag, msg);
        } else if ("i".equalsIgnoreCase(level)) {
            Log.i(tag, msg);
        } else if ("v".equalsIgnoreCase(level)) {
            Log.v(tag, msg);
        } else {
            // Any other level, including "d", an unknown string or null, is logged at debug.
            Log.d(tag, msg);
        }
    }

    /**
     * 日志刷盘，把缓存的日志一次性写入文件。
     * 可以监听Activity的OnDestory事件调用
     */
    public synchronized void appenderFlush() {
        if (isInit) {
            Log.appenderFlush(false);
        }
    }

    /**
     * 初始化日志外壳
     */
    public synchronized void init(Context context, XLogConfig logConfig) {
        if (!isInit) {
            this.logConfig = logConfig;
            isPrintThreadName = logConfig.isPrintThreadName;
            // Setting it here instead of at print time keeps the prefix fixed after init; a retried
            // init sets the same prefix again.
            TAG_PREFIX = logConfig.logTag + "_xxlog：";
            // isInit stays false if anything in this block throws, so a later init call retries
            // the whole sequence.
            try {
                System.loadLibrary("c++_shared");
                System.loadLibrary("marsxlog");
                // Opens an asynchronous appender that accepts all levels, using the cache
                // directory, the log directory, the file name prefix and the public key from the
                // config.
                Xlog.appenderOpen(Xlog.LEVEL_ALL, Xlog.AppednerModeAsync,
                        getCachePath(context), getLogPath(context),
                        logConfig.logFileNamePrefix, 0,
                        logConfig.encryptPubKey);
                Xlog.setConsoleLogOpen(logConfig.isConsoleLogOpen);
                // Log writes through xlog only after its implementation is set here. isInit is set
                // last, so printLog never routes to xlog before this point.
                Log.setLogImp(new Xlog());
                isInit = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭日志
     */
    public synchronized void onDestroy() {
        if (isInit) {
            // Buffered entries are flushed before the appender is closed, so they are not lost.
            Log.appenderFlush(false);
            Log.appenderClose();
            // Resetting allows init to run again.
            isInit = false;
        }
    }

    /**
     * 打印日志
     *
     * @param level 日志级别
     * @param tag　日志标记，用于日志过滤
     * @param msg 日志内容
     */
    public synchronized void printLog(String level, String tag, String msg) {
        // Synchronized like init and onDestroy, so it never logs to an appender being closed.
        tag = TAG_PREFIX + tag;
        // A null msg becomes a fixed placeholder text. It goes through the same init check as
        // other messages but is never split.
        if (null == msg) {
            if (isInit) {
                log(level, tag, "打印日志为null");
            } else {
                android.util.Log.e(tag + "【日志库初始化前打印的日志，仅显示在控制台】", "打印日志为null");
            }
            return;
        }
        //日志库初始化完成
        if (isInit) {
            // With console output off, the whole message goes to xlog in one call; splitting
            // applies only when the text also reaches the console.
            if (!logConfig.isConsoleLogOpen) {
                log(level, tag, msg);
            } else {
                int msgLen = msg.length();
                if (msgLen <= MAX_LENGTH) {
                    log(level, tag, msg);
                } else {
                    try {
                        int start = 0;
                        int end = MAX_LENGTH;
                        // Trace for msgLen 1500: the loop logs [0,700) and [700,1400), then stops
                        // because 1500 > 2100 is false, and the call after the loop logs
                        // [1400,1500).
                        while (msgLen > end) {
                            log(level, tag, msg.substring(start, end));
                            start = end;
                            end += MAX_LENGTH;
                        }
                        log(level, tag, msg.substring(start, msgLen));
                    } catch (Exception e) {
                        android.util.Log.e(TAG, e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                }
            }
        } else {
            // Before init, the tag gets a marker and the message goes to the Android console at
            // error level, whatever level was requested.
            android.util.Log.e(tag + "【日志库初始化前打印的日志，仅显示在控制台】", msg);
        }
    }
}
