/*
 * Bundles a decryption's result code with the decrypted stream, an integrity flag and a signature
 * state. As a Closeable, the result owns the stream, so callers close the result after reading
 * from getResult, for example with try-with-resources.
 */
package com.meltarix.android.pgp.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A decryption's outcome: the decrypted content, whether its integrity was verified and the state
 * of the message's signature (one of the SIGNATURE_ values).
 */
public class DecryptStreamResult extends CryptoResult implements Closeable {

    public static final int SIGNATURE_NONE = 0;
    public static final int SIGNATURE_VALID = 1;
    public static final int SIGNATURE_INVALID = 2;
    public static final int SIGNATURE_UNKNOWN_KEY = 3;

    private final InputStream result;
    private final boolean integrityVerified;
    private final int signatureState;

    public DecryptStreamResult(final int resultCode, final InputStream result, final boolean integrityVerified,
        final int signatureState) {
        super(resultCode);
        this.result = result;
        this.integrityVerified = integrityVerified;
        this.signatureState = signatureState;
    }

    public static DecryptStreamResult createFailedResult() {
        return createFailedResult(FAIL);
    }

    public static DecryptStreamResult createFailedResult(final int resultCode) {
        // A failed result carries no stream, unverified integrity and SIGNATURE_NONE. As a result,
        // getResult returns null and close does nothing.
        return new DecryptStreamResult(resultCode, null, false, SIGNATURE_NONE);
    }

    public InputStream getResult() {
        return result;
    }

    public boolean verifyIntegrity() {
        return integrityVerified;
    }

    public int getSignatureState() {
        return signatureState;
    }

    @Override
    public void close() throws IOException {
        // The stream is null on failed results, so it is checked before closing.
        if (result != null) {
            result.close();
        }
    }
}
