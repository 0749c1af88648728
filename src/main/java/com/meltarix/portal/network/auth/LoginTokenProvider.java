/*
 * Two separate getters: callers read the token and the host that takes it independently.
 */
package com.meltarix.portal.network.auth;

/**
 * Hands out the login token of a legacy (non-OAuth) account, and the host of the authentication
 * service that takes it.
 */
public interface LoginTokenProvider {
    String getLoginToken();

    String getUasHost();
}
