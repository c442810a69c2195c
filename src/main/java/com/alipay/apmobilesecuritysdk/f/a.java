/*
 * Keeps string values encrypted under the key from SecurityCipher.getKeyRoot in two stores:
 * per-file preferences through PreferenceStore, and one JSON object per file name read through
 * ConfigStorage. Each store has a reader overload and a writer overload. On a blank name, a
 * missing context or any thrown error, the readers return null and the writers do nothing. The two
 * JSON-store methods lock on the class, so a read never interleaves with an update's
 * read-modify-write. The JSON writer also copies the updated object into a system property and,
 * when storage is available, into a file on external storage.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import crypto.SecurityCipher;
import storage.ConfigStorage;
import storage.PreferenceStore;
import storage.StorageAccess;
import util.StringUtil;

public class a {
    public static String a(Context mContext, String fileName, String key) {
        if (mContext == null || StringUtil.isBlank(fileName) || StringUtil.isBlank(key)) {
            return null;
        }
        try {
            // The empty default means that a missing key and a stored empty string both return
            // null below.
            String value = PreferenceStore.getString(mContext, fileName, key, "");
            if (StringUtil.isBlank(value)) {
                return null;
            }
            String secureKeyRoot = SecurityCipher.getKeyRoot();
            return SecurityCipher.decrypt(secureKeyRoot, value);
        } catch (Throwable th) {
            // Any exception from the store or from decryption also yields null, so callers cannot
            // tell a bad value from an absent one.
            return null;
        }
    }

    public static void a(Context mContext, String fileName, String key, String value) {
        if (StringUtil.isBlank(fileName) || StringUtil.isBlank(key) || mContext == null) {
            return;
        }
        try {
            String secureKeyRoot = SecurityCipher.getKeyRoot();
            String newValue = SecurityCipher.encrypt(secureKeyRoot, value);
            Map<String, String> param = new HashMap<>();
            param.put(key, newValue);
            PreferenceStore.putAll(mContext, fileName, param);
        } catch (Throwable th) {
        }
    }

    public static String a(String fileName, String key) {
        synchronized (a.class) {
            if (!StringUtil.isBlank(fileName) && !StringUtil.isBlank(key)) {
                try {
                    String content = ConfigStorage.read(fileName);
                    if (StringUtil.isBlank(content)) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(content);
                    // getString throws when the key is absent, and the catch turns that into null.
                    String value = jsonObject.getString(key);
                    if (StringUtil.isBlank(value)) {
                        return null;
                    }
                    String secureKeyRoot = SecurityCipher.getKeyRoot();
                    return SecurityCipher.decrypt(secureKeyRoot, value);
                } catch (Throwable th) {
                    return null;
                }
            }
            return null;
        }
    }

    public static void a(String fileName, String key, String value) {
        synchronized (a.class) {
            if (StringUtil.isBlank(fileName) || StringUtil.isBlank(key)) {
                return;
            }
            try {
                String content = ConfigStorage.read(fileName);
                JSONObject container = null;
                if (StringUtil.isNotBlank(content)) {
                    try {
                        // Content that is not a valid JSON object is dropped, so the new object
                        // holds only this key and the earlier keys are lost.
                        container = new JSONObject(content);
                    } catch (Exception ex) {
                    }
                }
                if (container == null) {
                    container = new JSONObject();
                }
                String secureKeyRoot = SecurityCipher.getKeyRoot();
                String newValue = SecurityCipher.encrypt(secureKeyRoot, value);
                // put overwrites any earlier value under the same key.
                container.put(key, newValue);
                String json = container.toString();
                try {
                    // The property name is the file name itself, and its value is the whole JSON
                    // object, not just this key.
                    System.setProperty(fileName, json);
                } catch (Throwable th) {
                }
                if (StorageAccess.isAvailable()) {
                    try {
                        if (StorageAccess.isAvailable()) {
                            // The file is .SystemConfig/<fileName> under the external storage
                            // root; mkdirs creates the folder if needed, and Files.write replaces
                            // any older content.
                            File configFile = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + fileName);
                            configFile.getParentFile().mkdirs();
                            Files.write(configFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
                        }
                    } catch (Exception th2) {
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }
}
