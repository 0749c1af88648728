package com.meltarix.portal.network.auth;

/**
 * Hands out the login token of a legacy (non-OAuth) account for the authentication service.
 */
public interface LoginTokenProvider {
    String getLoginToken();
}
