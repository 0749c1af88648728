/*
 * Immutable pair handed out by AccessTokenProvider, which sets the expiry from the authenticator's
 * bundle or to Long.MAX_VALUE when the bundle has none.
 */
package com.meltarix.portal.android.lib.requestflow;

/**
 * An access token and the time (epoch milliseconds) at which it expires.
 */
public class AccessToken {

    private final String token;
    private final long expiryTime;

    public AccessToken(final String token, final long expiryTime) {
        this.token = token;
        this.expiryTime = expiryTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
