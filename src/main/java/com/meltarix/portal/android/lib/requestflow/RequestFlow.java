/*
 * Template for an authorized call. Subclasses supply the scope, an optional readiness check and
 * three hooks: send with an Authorization value, read the status code, and release a response.
 * execute runs them in a fixed order: load the session's mobile context, check readiness, fetch a
 * token and send it as a Bearer value. Either collaborator may be null: without a session no
 * context is loaded, and without a token provider the request goes out with no Authorization value
 * and is never retried.
 */
package com.meltarix.portal.android.lib.requestflow;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;

import java.io.IOException;
import java.net.HttpURLConnection;

import timber.log.Timber;

/**
 * One authorized request: makes sure the session's mobile context is loaded, gets an access token
 * for the request's scope, sends the request and, when the server refuses the token (401), sends
 * it once more with a fresh token. Failures come out as {@link RequestException}, the cause
 * telling what failed (a {@link LoginException}, an IOException, an AuthenticatorException...).
 *
 * @param <R> the response type
 */
public abstract class RequestFlow<R> {

    private static final String BEARER = "Bearer ";

    private final LoginSession loginSession;
    private final AccessTokenProvider<String> accessTokenProvider;

    RequestFlow(final LoginSession loginSession, final AccessTokenProvider<String> accessTokenProvider) {
        this.loginSession = loginSession;
        this.accessTokenProvider = accessTokenProvider;
    }

    /**
     * The OAuth scope to ask a token for.
     */
    public abstract String getOAuthScope();

    /**
     * False while the services the request needs are not set up (no mobile context yet).
     */
    public boolean isRequestReady() {
        return true;
    }

    abstract R send(String authorization) throws IOException;

    abstract int code(R response);

    abstract void discard(R response);

    public R execute() throws RequestException {
        ensureMobileContext();
        if (!isRequestReady()) {
            throw new RequestException("Request is not ready: the service is not available");
        }
        final String scope = getOAuthScope();
        R response = sendAuthorized(scope);
        // Retried at most once. A first 401 is released, its cached token is invalidated and the
        // request is resent with a freshly fetched token; a second 401 is returned to the caller
        // as is.
        if (accessTokenProvider != null && response != null && code(response) == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Timber.i("Access token refused, retrying with a new one");
            discard(response);
            accessTokenProvider.invalidateTokenOfScope(scope);
            response = sendAuthorized(scope);
        }
        return response;
    }

    private void ensureMobileContext() throws RequestException {
        // Checked first without the lock for the common already-loaded case, then again under the
        // lock, so flows racing here load the context only once.
        if (loginSession == null || loginSession.isMobileContextAvailable()) {
            return;
        }
        synchronized (loginSession.getLock()) {
            if (!loginSession.isMobileContextAvailable()) {
                try {
                    loginSession.requestMobileContext();
                } catch (LoginException e) {
                    throw new RequestException("Mobile context could not be loaded", e);
                }
            }
        }
    }

    private R sendAuthorized(final String scope) throws RequestException {
        String authorization = null;
        if (accessTokenProvider != null) {
            try {
                final String token = accessTokenProvider.provideAccessToken(scope);
                // A null token leaves the Authorization value null.
                authorization = token == null ? null : BEARER + token;
            } catch (AuthenticatorException e) {
                if (loginSession != null) {
                    loginSession.handleTokenInvalidException(e);
                }
                throw new RequestException("No access token", e);
            } catch (OperationCanceledException | IOException e) {
                throw new RequestException("No access token", e);
            }
        }
        try {
            return send(authorization);
        } catch (IOException e) {
            throw new RequestException("Request failed", e);
        }
    }
}
