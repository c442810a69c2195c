/*
 * Bridges the Dart channel flutter_nativedialog_plugin to a DialogManager that shows and hides
 * loading dialogs. onAttachedToActivity opens the channel and builds a manager for the activity
 * only when the binding saved by onAttachedToEngine exists, so the engine attach must come first.
 * Detaching from the activity, including for configuration changes, clears the handler and
 * releases the manager, and reattaching builds fresh ones. onMethodCall fills optional arguments
 * with defaults and answers each known method with success(null), while
 * onBackButtonCloseDialogEvent sends events from native to Dart.
 */
package com.qw.flutter.nativedialog;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.DialogManager;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterDialogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private static final String TAG = "FlutterDialogPlugin";
    private static final String FIELD_MSG = "msg";
    private static final String FIELD_CAN_CANCEL = "canCancel";
    private static final String FIELD_STYLE = "style";
    private static final String FIELD_TAG = "tag";
    private final String SHOW_LOADING = "showLoading";
    private final String SHOW_HTTP_LOADING = "showHttpLoading";
    private final String HIDE_LOADING = "hideLoading";
    private final String HIDE_HTTP_LOADING = "hideHttpLoading";
    private final String BACK_BUTTON_CLOSE_DIALOG_EVENT = "backButtonCloseDialogEvent";
    /**
     * Created on each activity attach, bound to that activity and to this plugin, and released on
     * detach.
     */
    private DialogManager dialogManager;
    /**
     * The MethodChannel that handles the communication between Flutter and native Android
     *
     * <p>This local reference serves to register the plugin with the Flutter Engine and unregister it
     * when the Flutter Engine is detached from the Activity
     */
    private MethodChannel channel;
    @Nullable
    private FlutterPlugin.FlutterPluginBinding flutterPluginBinding;

    /**
     * Default constructor for FlutterDialogPlugin.
     *
     * <p>Use this constructor when adding this plugin to an app with the v2 Android embedding.
     **/
    public FlutterDialogPlugin() {
    }

    private void maybeStartListening(Activity activity, BinaryMessenger messenger) {
        Log.i(TAG, "maybeStartListening()");
        // Tearing down the previous handler and manager first keeps a repeated attach from leaving
        // two managers alive.
        stopListening();
        channel = new MethodChannel(messenger, "flutter_nativedialog_plugin");
        channel.setMethodCallHandler(this);
        dialogManager = new DialogManager(activity, this);
    }

    private void stopListening() {
        if (channel != null) {
            // Removing the handler stops Dart calls from reaching onMethodCall once the activity
            // is gone.
            channel.setMethodCallHandler(null);
        }
        if (dialogManager != null) {
            dialogManager.release();
        }
    }

    private boolean toBoolValue(Boolean value, boolean defaultValue) {
        // A missing or null Dart value falls back to the default; for canCancel that default is
        // true.
        return (value != null) ? value.booleanValue() : defaultValue;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        Log.i(TAG, "onAttachedToActivity");
        // Without an engine binding there is no messenger, so nothing listens until both attaches
        // have happened.
        if (flutterPluginBinding != null) {
            maybeStartListening(
                    binding.getActivity(),
                    flutterPluginBinding.getBinaryMessenger()
            );
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Log.i(TAG, "onAttachedToEngine");
        this.flutterPluginBinding = flutterPluginBinding;
    }

    public void onBackButtonCloseDialogEvent(String content) {
        // Before the first activity attach there is no channel, and the event is dropped.
        if (channel != null) {
            channel.invokeMethod(BACK_BUTTON_CLOSE_DIALOG_EVENT, content);
        }
    }

    @Override
    public void onDetachedFromActivity() {
        Log.i(TAG, "onDetachedFromActivity");
        stopListening();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        Log.i(TAG, "onDetachedFromActivityForConfigChanges");
        // A configuration change tears down the same way as a full detach, and
        // onReattachedToActivityForConfigChanges then rebuilds everything.
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        Log.i(TAG, "onDetachedFromEngine");
        // Only the binding is cleared, so a later onAttachedToActivity skips setup.
        flutterPluginBinding = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (SHOW_HTTP_LOADING.equals(call.method)) {
            String msg = "";
            String tag = null;
            // When Dart omits an argument, these defaults apply: an empty message, the ThreeBounce
            // style and a cancelable dialog.
            String styleValue = "ThreeBounce";
            boolean canCancel = true;

            if (call.hasArgument(FIELD_MSG)) {
                msg = call.argument(FIELD_MSG);
            }

            if (call.hasArgument(FIELD_TAG)) {
                tag = call.argument(FIELD_TAG);
            }

            if (call.hasArgument(FIELD_CAN_CANCEL)) {
                canCancel = this.toBoolValue(call.argument(FIELD_CAN_CANCEL), true);
            }

            if (call.hasArgument(FIELD_STYLE)) {
                styleValue = call.argument(FIELD_STYLE);
            }

            // An explicit null style from Dart is also replaced by ThreeBounce.
            if (styleValue == null) {
                styleValue = "ThreeBounce";
            }
            // The tag names the dialog so hideHttpLoading can dismiss that same one; without a tag
            // nothing is shown, yet Dart still gets success.
            if (tag != null) {
                dialogManager.showDialog(tag, msg, styleValue, canCancel);
            }
            result.success(null);
        } else if (HIDE_HTTP_LOADING.equals(call.method)) {
            String tag = null;
            if (call.hasArgument(FIELD_TAG)) {
                tag = call.argument(FIELD_TAG);
            }
            if (tag != null) {
                // Without a tag nothing is dismissed, and Dart still receives success.
                dialogManager.dismissDialog(tag);
            }
            result.success(null);
        } else if (SHOW_LOADING.equals(call.method)) {
            String msg = "";
            String styleValue = "ThreeBounce";
            boolean canCancel = true;

            if (call.hasArgument(FIELD_MSG)) {
                msg = call.argument(FIELD_MSG);
            }

            if (call.hasArgument(FIELD_CAN_CANCEL)) {
                canCancel = this.toBoolValue(call.argument(FIELD_CAN_CANCEL), true);
            }

            if (call.hasArgument(FIELD_STYLE)) {
                styleValue = call.argument(FIELD_STYLE);
            }
            if (styleValue == null) {
                styleValue = "ThreeBounce";
            }
            // This is the untagged default dialog, which hideLoading closes through
            // dismissDefaultDialog.
            dialogManager.showLoading(msg, styleValue, canCancel);
            result.success(null);
        } else if (HIDE_LOADING.equals(call.method)) {
            dialogManager.dismissDefaultDialog();
            result.success(null);
        } else {
            // Unrecognized method names are reported back, so the Dart call fails with a
            // missing-implementation error.
            result.notImplemented();
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        Log.i(TAG, "onReattachedToActivityForConfigChanges");
        // Reattaching runs the normal attach path, creating a new channel and manager for the new
        // activity.
        onAttachedToActivity(binding);
    }
}
