/*
 * Seals UTF-8 strings into one Base64 string and opens them again; encrypt and decrypt must get
 * the same key root, because both derive the key through key(), and decrypt reads exactly the
 * layout that encrypt writes.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a key made from the key root by SHA-256. The cipher text is Base64 of a random
 * 12-byte IV followed by the sealed bytes, so a wrong key or altered text fails to decrypt.
 */
public class SecurityCipher {
    private static final String KEY_ROOT = "jkb_app_flutter.secure.key.root";
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends this 16-byte tag to the sealed bytes and checks it again on decrypt.
     */
    private static final int TAG_BITS = 128;

    public static String getKeyRoot() {
        return KEY_ROOT;
    }

    public static String encrypt(String keyRoot, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV per call makes equal plain texts seal differently; GCM must never reuse an IV
        // under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(keyRoot), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // For "v1": 2 bytes seal to 18, data is 30 bytes, and Base64 gives 40 characters.
        byte[] data = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, data, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String keyRoot, String cipherText) throws GeneralSecurityException {
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(keyRoot), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        // A different key root or any changed byte makes doFinal throw AEADBadTagException before
        // any text is returned.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String keyRoot) throws GeneralSecurityException {
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the root's length.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyRoot.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
