/*
 * Fetches access tokens per scope from the AccountManager and keeps them in a map keyed by the
 * scope's string form, so repeated requests for one scope reuse one token without asking the
 * authenticator again. Invalidating a scope removes the cached token and also tells the
 * AccountManager to drop it, so the next fetch yields a new one. The request flows rely on this
 * for their single retry after a 401. All cache access is synchronized on the provider.
 */
package com.meltarix.portal.android.lib.requestflow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Hands out OAuth access tokens of an Android account, one per scope, through the
 * AccountManager (the app's authenticator fetches and refreshes them). Tokens are cached until
 * invalidated.
 *
 * @param <T> the type of a scope
 */
public class AccessTokenProvider<T> {

    /**
     * The key of the authenticator's result bundle holding the token's expiry time (epoch ms).
     */
    public static final String KEY_EXPIRY_TIME = "expiry_time";

    private final AccountManager accountManager;
    private final Account account;
    /**
     * Keys are String.valueOf(scope), so a null scope is cached under "null" and scopes with equal
     * string forms share one token.
     */
    private final Map<String, AccessToken> tokensByScope = new HashMap<>();

    public AccessTokenProvider(final AccountManager accountManager, final Account account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    /**
     * The token for the scope, fetched through the authenticator when none is cached.
     */
    public String provideAccessToken(final T scope)
            throws AuthenticatorException, OperationCanceledException, IOException {
        final AccessToken accessToken = provideAccessTokenDetails(scope);
        return accessToken == null ? null : accessToken.getToken();
    }

    public synchronized AccessToken provideAccessTokenDetails(final T scope)
            throws AuthenticatorException, OperationCanceledException, IOException {
        final String scopeKey = String.valueOf(scope);
        final AccessToken cached = tokensByScope.get(scopeKey);
        if (cached != null) {
            return cached;
        }
        // getResult blocks until the authenticator answers, so this must run off the main thread;
        // while it blocks, the provider's lock is held and other callers wait.
        final Bundle result = accountManager.getAuthToken(account, scopeKey, null, false, null, null)
                .getResult();
        final String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        if (token == null) {
            throw new AuthenticatorException("No access token for scope " + scopeKey);
        }
        // Without an expiry in the bundle the token is stored as never expiring (Long.MAX_VALUE).
        final AccessToken accessToken = new AccessToken(token, result.getLong(KEY_EXPIRY_TIME, Long.MAX_VALUE));
        tokensByScope.put(scopeKey, accessToken);
        return accessToken;
    }

    public synchronized void invalidateTokenOfScope(final T scope) {
        final AccessToken accessToken = tokensByScope.remove(String.valueOf(scope));
        if (accessToken != null) {
            // Dropping the token from the AccountManager as well keeps the authenticator from
            // handing back the same refused token.
            accountManager.invalidateAuthToken(account.type, accessToken.getToken());
            Timber.d("Access token of scope %s invalidated", scope);
        }
    }

    public synchronized void invalidateAllAccessTokens() {
        for (AccessToken accessToken : tokensByScope.values()) {
            accountManager.invalidateAuthToken(account.type, accessToken.getToken());
        }
        tokensByScope.clear();
    }
}
