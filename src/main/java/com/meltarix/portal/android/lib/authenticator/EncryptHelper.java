/*
 * Lazily creates one process-wide helper whose AES key is loaded from a private preferences file
 * as Base64, or generated and stored there on first use. Each encryption draws a fresh random IV,
 * and decryption splits that IV off the front again. decryptBase64 therefore expects exactly the
 * layout that encryptBase64 produces under the same stored key.
 */
package com.meltarix.portal.android.lib.authenticator;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Encrypts short strings (account data kept in preferences) with AES-GCM under an app-private key
 * made on first use. Results are Base64 text: the 12-byte IV followed by the cipher text.
 */
public final class EncryptHelper {

    private static final String PREFERENCES = "encrypt_helper";
    private static final String KEY = "key";
    private static final int IV_LENGTH = 12;
    /**
     * GCM tag length in bits; doFinal appends these 16 bytes to the cipher text and checks them on
     * decryption.
     */
    private static final int TAG_BITS = 128;

    private static EncryptHelper instance;

    private final SecretKey secretKey;
    private final SecureRandom random = new SecureRandom();

    private EncryptHelper(final SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public static synchronized EncryptHelper getInstance(final Context context) {
        if (instance == null) {
            // Uses the application context, so the same preferences file is read whichever
            // component asks first.
            instance = new EncryptHelper(loadOrCreateKey(context.getApplicationContext()));
        }
        return instance;
    }

    private static SecretKey loadOrCreateKey(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        final String stored = preferences.getString(KEY, null);
        if (stored != null) {
            // A stored key is decoded back into raw AES key bytes, so no key is generated on later
            // runs.
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        try {
            final KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            final SecretKey key = generator.generateKey();
            // apply writes asynchronously; the new key is returned at once.
            preferences.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    /**
     * Null stays null.
     */
    public String encryptBase64(final String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A new IV for each call makes equal plain texts encrypt to different outputs.
            random.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            final byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is IV, then cipher text with tag: five UTF-8 bytes give 12 + 5 + 16 = 33
            // bytes, which Base64 turns into 44 characters.
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array(),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /**
     * Null, empty or undecipherable text gives null.
     */
    public String decryptBase64(final String encryptedText) {
        if (encryptedText == null || encryptedText.isEmpty()) {
            return null;
        }
        try {
            final byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // Everything after the 12-byte IV, tag included, is decrypted; a wrong key or altered
            // data fails the tag check with a GeneralSecurityException.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Timber.w(e, "Could not decrypt");
            return null;
        }
    }
}
