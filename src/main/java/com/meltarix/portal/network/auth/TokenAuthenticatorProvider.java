/*
 * Builds a new LegacyTokenAuthenticator bound to the given account on every call and keeps no
 * instance.
 */
package com.meltarix.portal.network.auth;

import com.meltarix.portal.account.Account;

/**
 * Creates the authenticator that gets login tokens for a legacy (non-OAuth) account.
 */
public class TokenAuthenticatorProvider {

    public LegacyTokenAuthenticator provideTokenAuthenticator(Account account) {
        return new LegacyTokenAuthenticator(account);
    }
}
