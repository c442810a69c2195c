package com.solmerex.healthcare.client.jkb_app_flutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qw.flutter.nativedialog.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart side for the tests and AppRunner: launches MainActivity under Robolectric and
 * calls its channels through the engine's messenger.
 */
public class DartSide {
    public static final String DIALOG = "flutter_nativedialog_plugin";
    public static final String XLOG = "com.qw.flutter.xlog.plugins/xlog";

    /**
     * setup runs the activity through create, start, resume and visible, so its engine exists
     * before the first call.
     */
    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    /** Arguments from key, value pairs; values may be null. */
    public static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // An odd count of arguments throws ArrayIndexOutOfBoundsException at the last key; keys
        // must be Strings.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The reply: "success <value>", "error <code> <message>", "not implemented" or "no reply". */
    public String call(String channel, String method, Map<String, Object> arguments) {
        // An array so the anonymous Result can write to it; "no reply" stays if no result method
        // runs.
        String[] reply = {"no reply"};
        controller.get().getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = "success " + result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = "error " + errorCode + " " + errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "not implemented";
                    }
                });
        // Runs queued main-thread work so replies and dialog changes land before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    public List<String> callsToDart() {
        return controller.get().getFlutterEngine().getDartExecutor().getCallsToDart();
    }

    /** The dialogs showing now, oldest first. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs and repeats; only those still showing are
            // returned, once each.
            if (dialog.isShowing() && !showing.contains(dialog)) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The dialog's message, or null while its text is hidden. */
    public static String message(Dialog dialog) {
        TextView view = dialog.findViewById(R.id.id_tv_loading_msg);
        // GONE and INVISIBLE text both give null.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** The back key on the top dialog. */
    public void back() {
        List<Dialog> showing = dialogs();
        // Throws IndexOutOfBoundsException when no dialog is showing.
        showing.get(showing.size() - 1).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
