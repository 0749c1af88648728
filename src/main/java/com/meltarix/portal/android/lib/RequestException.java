/*
 * An exception for failed server requests whose cause, if any, tells the kind of failure.
 */
package com.meltarix.portal.android.lib;

/**
 * A request to a server failed: no network, no token, or an error answer. The inner exception
 * tells which.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public RequestException(Throwable innerException) {
        super(innerException);
    }

    /**
     * Only another name for getCause(); null when the exception was built from a message alone.
     */
    public Throwable getInnerException() {
        return getCause();
    }
}
