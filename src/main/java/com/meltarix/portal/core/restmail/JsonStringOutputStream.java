/*
 * Adds nothing to its superclass. It only passes the wrapped stream to the superclass constructor
 * and makes the escaping stream available under this package's name.
 */
package com.meltarix.portal.core.restmail;

import java.io.OutputStream;

/**
 * The JSON string escaping stream of the outbox's mail submission, under the package that the
 * REST mail message writes its body with.
 */
class JsonStringOutputStream extends com.meltarix.portal.android.mail.outboxsync.operation.network.JsonStringOutputStream {

    JsonStringOutputStream(final OutputStream out) {
        super(out);
    }
}
