/*
 * Turns a string into a hex-encoded digest with the algorithm named by the caller. It returns
 * null, and logs the reason, when no provider supports that algorithm.
 */
package de.daltalix.android.idhashlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes ids before they leave the device.
 */
public final class MD5Hash {

    private MD5Hash() {
    }

    /**
     * The lower-case hex digest of the value with the given algorithm (e.g. "MD5"); null when the
     * algorithm is not available.
     */
    public static String md5Hash(final String value, final String algorithm) {
        try {
            // The value is encoded as UTF-8, so the same text gives the same digest on every
            // device. A null value makes getBytes throw before the algorithm is looked up.
            final byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Java bytes are signed, and "& 0xff" maps them to 0–255 so each byte becomes
                // exactly two hex digits. For example, byte -1 becomes 255 and is written "ff". A
                // 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            IRLogger.logErrorMessage("MD5Hash", e.getMessage());
            return null;
        }
    }
}
