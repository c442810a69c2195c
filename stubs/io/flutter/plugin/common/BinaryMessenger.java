// Stand-in for the Flutter engine's messenger. Calls pass between the channels and the Dart side
// as MethodCall objects, without the binary codec; send() is the Dart side's call.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<String> callsToDart = new ArrayList<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void invokeDart(String channel, MethodCall call) {
        callsToDart.add(channel + " " + call.method + " " + call.arguments);
    }

    /**
     * Hands a Dart call to the handler set on the channel. A channel without one answers
     * not-implemented, and a handler's exception comes back as an error.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            // The details are null here, while the engine's channel sends the stack trace.
            result.error("error", e.getMessage(), null);
        }
    }

    /**
     * The calls the app made to the Dart side, oldest first, each as "channel method arguments".
     */
    public List<String> getCallsToDart() {
        return callsToDart;
    }
}
