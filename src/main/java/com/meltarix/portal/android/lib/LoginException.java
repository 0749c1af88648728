/*
 * An exception for failed logins that carries a numeric status and reason beside the message.
 */
package com.meltarix.portal.android.lib;

/**
 * A login failed. The status tells the kind (0: the server reported a token state, 1: a request
 * error), the reason carries the server's enhanced status code where there is one.
 */
public class LoginException extends Exception {

    private final int status;
    private final int reason;

    public LoginException(int status) {
        // A reason of -1 marks that no reason was given.
        this(status, -1);
    }

    public LoginException(int status, int reason) {
        super("Login failed, status " + status + ", reason " + reason);
        this.status = status;
        this.reason = reason;
    }

    public LoginException(int status, String message) {
        super(message);
        this.status = status;
        this.reason = -1;
    }

    public LoginException(Throwable cause) {
        super(cause);
        // Wrapping another throwable counts as status 1, the request-error kind, with no reason.
        this.status = 1;
        this.reason = -1;
    }

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }
}
