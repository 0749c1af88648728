package com.meltarix.android.pgp.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A decryption's outcome: the decrypted content and whether its integrity was verified.
 */
public class DecryptStreamResult extends CryptoResult implements Closeable {

    private final InputStream result;
    private final boolean integrityVerified;

    public DecryptStreamResult(final int resultCode, final InputStream result, final boolean integrityVerified) {
        super(resultCode);
        this.result = result;
        this.integrityVerified = integrityVerified;
    }

    public static DecryptStreamResult createFailedResult() {
        return createFailedResult(FAIL);
    }

    public static DecryptStreamResult createFailedResult(final int resultCode) {
        return new DecryptStreamResult(resultCode, null, false);
    }

    public InputStream getResult() {
        return result;
    }

    public boolean verifyIntegrity() {
        return integrityVerified;
    }

    @Override
    public void close() throws IOException {
        if (result != null) {
            result.close();
        }
    }
}
