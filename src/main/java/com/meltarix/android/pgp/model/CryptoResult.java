/*
 * Holds one int result code, set once at construction, which subclasses extend with their payload.
 * The codes are sparse rather than sequential, so compare against the constants and not against
 * ranges.
 */
package com.meltarix.android.pgp.model;

/**
 * The outcome of an encryption or decryption: one of the result codes.
 */
public class CryptoResult {

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int WRONG_PASSWORD = 8;
    public static final int NO_PUBLIC_KEY = 10;
    public static final int NO_PRIVATE_KEY = 11;
    public static final int INTEGRITY_CHECK_FAILED = 13;

    private final int resultCode;

    public CryptoResult(final int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
