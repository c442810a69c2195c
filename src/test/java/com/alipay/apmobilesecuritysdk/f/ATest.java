/*
 * Exercises the static methods of a under Robolectric, against a named preference file and against
 * config names that the tests also reach through system properties and the .SystemConfig folder on
 * external storage.
 */
package com.alipay.apmobilesecuritysdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import crypto.SecurityCipher;

@RunWith(RobolectricTestRunner.class)
public class ATest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceValueIsStoredEncryptedAndReadBack() {
        a.a(context, "secure", "token", "v1");
        assertEquals("v1", a.a(context, "secure", "token"));
        // Reads the raw preference directly to check that the kept text is not the value itself.
        String stored = context.getSharedPreferences("secure", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(stored);
        assertNotEquals("v1", stored);
    }

    @Test
    public void preferenceReadGivesNullOnBadInput() throws Exception {
        a.a(context, "secure", "token", "v1");
        // Null is expected for a null Context, a blank file name, an empty key and a key never
        // written.
        assertNull(a.a((Context) null, "secure", "token"));
        assertNull(a.a(context, " ", "token"));
        assertNull(a.a(context, "secure", ""));
        assertNull(a.a(context, "secure", "absent"));

        // Text sealed under another root fails the tag check in SecurityCipher.decrypt; the read
        // is expected to return null rather than throw.
        context.getSharedPreferences("secure", Context.MODE_PRIVATE).edit().putString("token", SecurityCipher.encrypt("another root", "v1")).commit();
        assertNull(a.a(context, "secure", "token"));
    }

    @Test
    public void jsonValuesShareOneObject() {
        a.a("cfg.shared", "k1", "v1");
        a.a("cfg.shared", "k2", "v2");
        assertEquals("v1", a.a("cfg.shared", "k1"));
        assertEquals("v2", a.a("cfg.shared", "k2"));
        assertNull(a.a("cfg.shared", "k3"));

        // A property holding unparsable text reads as null, and a later write is expected to
        // replace it instead of failing.
        System.setProperty("cfg.broken", "not json");
        assertNull(a.a("cfg.broken", "k"));
        a.a("cfg.broken", "k", "v");
        assertEquals("v", a.a("cfg.broken", "k"));
    }

    @Test
    public void jsonIsKeptOnMountedExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.a("cfg.file", "k", "v");
        // Once the property is cleared, the file is the only place the value can come from.
        System.clearProperty("cfg.file");
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".SystemConfig/cfg.file").isFile());
        assertEquals("v", a.a("cfg.file", "k"));
    }
}
