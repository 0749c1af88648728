/*
 * Contract that RequestFlow uses to load a session's mobile context once, under getLock, and to
 * report a failed token fetch.
 */
package com.meltarix.portal.android.lib.requestflow;

import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;

/**
 * An account's session: its mobile context (the service map) and what to do when its token
 * turns out to be invalid.
 */
public interface LoginSession {

    boolean isMobileContextAvailable();

    /**
     * Counts the mobile contexts loaded so far.
     */
    int getVersion();

    /**
     * Held while the mobile context is (re)loaded.
     */
    Object getLock();

    /**
     * Loads the mobile context.
     *
     * @return the new version
     */
    int requestMobileContext() throws LoginException, RequestException;

    /**
     * RequestFlow calls this with the AuthenticatorException of a failed token fetch, just before
     * it fails the request.
     */
    void handleTokenInvalidException(Exception tokenException);
}
