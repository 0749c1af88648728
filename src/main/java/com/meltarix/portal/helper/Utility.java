package com.meltarix.portal.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Small string helpers; Base64 is used to keep login names and store URIs out of plain text prefs. */
public final class Utility {

    private Utility() {
    }

    /** Base64 of the UTF-8 bytes, without line breaks; null stays null. */
    public static String base64Encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The UTF-8 string of decoded Base64; null stays null, and undecodable input gives null. */
    public static String base64Decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
