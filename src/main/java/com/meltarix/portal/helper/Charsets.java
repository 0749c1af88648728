/*
 * Gives UTF-8 one shared constant; the private constructor prevents instances of the class.
 */
package com.meltarix.portal.helper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets the app uses.
 */
public final class Charsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
