/*
 * Reads and writes strings in a private SharedPreferences file named per call.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * String values in a named private SharedPreferences file.
 */
public class PreferenceStore {
    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putAll(Context context, String fileName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A null value removes the key, as SharedPreferences defines for putString.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes before returning, so a read right after sees the whole map.
        editor.commit();
    }
}
