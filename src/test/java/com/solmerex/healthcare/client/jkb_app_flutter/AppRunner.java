package com.solmerex.healthcare.client.jkb_app_flutter;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start: launches MainActivity and plays the Dart side from the file named by -Dcalls, one
 * call a line: "<channel> <method> [JSON object of arguments]", or "back" for the back key on the
 * top dialog. Prints each reply, the calls the app made to Dart and the dialogs on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        DartSide dart = new DartSide();
        int seen = 0;
        // Without -Dcalls, Paths.get gets null and throws NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("back")) {
                dart.back();
            } else {
                // Limit 3 keeps spaces inside the JSON together; without JSON, the arguments are
                // null.
                String[] parts = line.split("\\s+", 3);
                Map<String, Object> arguments = parts.length > 2 ? toMap(new JSONObject(parts[2])) : null;
                System.out.println("  reply: " + dart.call(parts[0], parts[1], arguments));
            }
            List<String> calls = dart.callsToDart();
            // seen carries over between lines, so each call to Dart prints once.
            for (; seen < calls.size(); seen++) {
                System.out.println("  to Dart: " + calls.get(seen));
            }
            List<String> screen = new ArrayList<>();
            for (Dialog dialog : dart.dialogs()) {
                String message = DartSide.message(dialog);
                // A dialog with hidden text prints as [spinner].
                screen.add(message == null ? "[spinner]" : "[spinner " + message + "]");
            }
            System.out.println("  screen: " + (screen.isEmpty() ? "no dialog" : String.join(" ", screen)));
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> arguments = DartSide.args();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON null becomes Java null in place of JSONObject.NULL; nested objects and arrays
            // stay JSONObject and JSONArray.
            arguments.put(key, json.isNull(key) ? null : json.get(key));
        }
        return arguments;
    }
}
