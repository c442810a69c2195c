/*
 * Bridges a Flutter method channel to the native logger. On engine attach it keeps the application
 * context and registers itself as the handler for the channel. Each incoming call is then routed
 * by method name to the shared XLogWrapper singleton. Until init succeeds, log calls reach only
 * the Android console through the wrapper. On detach the handler is removed and buffered output is
 * flushed, but the appender stays open.
 */
package com.qw.flutter.xlog;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class LogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String TAG = "LogPlugin";
    private static final String CHANNEL_NAME = "com.qw.flutter.xlog.plugins/xlog";
    private static final String INIT_METHOD = "init";
    private static final String PRINT_METHOD = "log";
    private static final String APPENDER_FLUSH_METHOD = "appenderFlush";
    private static final String DESTROY_METHOD = "onDestroy";

    private Context appContext;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // Unless init has already run for this process, this line goes only to the Android
        // console.
        XXLog.i(TAG, "onAttachedToEngine");
        // The application context is kept, rather than an activity context, because init later
        // reads its cache and files directories.
        appContext = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        XXLog.i(TAG, "onDetachedFromEngine");
        // Flushing only writes buffered entries to disk; the appender stays open, since only
        // onDestroy closes it.
        channel.setMethodCallHandler(null);
        XLogWrapper.getInstance().appenderFlush();
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String method = call.method;
        if (PRINT_METHOD.equals(method)) {
            // Arguments are read by key, and a missing key yields null; printLog replaces a null
            // msg with a fixed placeholder text.
            String level = call.argument("level");
            String tag = call.argument("tag");
            String msg = call.argument("msg");
            XLogWrapper.getInstance().printLog(level,tag,msg);
            result.success(null);
        } else if (INIT_METHOD.equals(method)) {
            // A fresh config starts from the XLogConfig defaults. The file name prefix and the
            // thread-name flag keep those defaults, while logTag and logPath take whatever the
            // call carries, including null.
            XLogConfig config = new XLogConfig();
            config.logTag = call.argument("logTag");
            config.logPath = call.argument("logPath");
            config.isConsoleLogOpen = call.argument("isConsoleLogOpen");
            config.encryptPubKey = call.argument("encryptPubKey");

            // Once the wrapper is initialised, init does nothing, so a second init with other
            // settings has no effect until onDestroy runs.
            XLogWrapper.getInstance().init(appContext,config);
            result.success(null);
        } else if (APPENDER_FLUSH_METHOD.equals(method)){
            XLogWrapper.getInstance().appenderFlush();
            result.success(null);
        } else if (DESTROY_METHOD.equals(method)){
            XLogWrapper.getInstance().onDestroy();
            result.success(null);
        }
    }
}
