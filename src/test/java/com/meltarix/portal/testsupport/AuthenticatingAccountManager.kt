/*
 * Replaces Robolectric's `AccountManager` shadow with one that asks the app's `Authenticator` when
 * no token of the requested type is stored. Both token methods first call `authenticate`. A token
 * held already, or one just obtained and stored with `setAuthToken`, makes `authenticate` return
 * null, and the call then goes to the base shadow, which hands out the stored token. An
 * authenticator error comes back as an exception. `getAuthToken` returns a finished future that
 * throws it, and `blockingGetAuthToken` throws it directly.
 */
package com.meltarix.portal.testsupport

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.os.Bundle
import android.os.Handler
import com.meltarix.portal.authenticator.Authenticator
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * The AccountManager as a device has it: where it holds no token of the type asked for, it asks the account type's
 * authenticator, the app's [Authenticator] (which exchanges the account's refresh token at the token endpoint), and fails
 * with the authenticator's error. Robolectric's own hands out only the tokens set on it. Installed for every test class
 * (robolectric.properties).
 */
@Implements(AccountManager::class)
class AuthenticatingAccountManager : ShadowAccountManager() {

    @Implementation
    override fun getAuthToken(
        account: Account,
        authTokenType: String?,
        options: Bundle?,
        notifyAuthFailure: Boolean,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        // A null failure means a token is now stored, so the base shadow can answer from its
        // store.
        val failure = authenticate(account, authTokenType, options)
            ?: return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)
        // The future is already done and cannot be cancelled; both `getResult` forms throw the
        // failure, as a real future reports a failed request.
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult(): Bundle = throw failure
            override fun getResult(timeout: Long, unit: TimeUnit?): Bundle = throw failure
        }
    }

    @Implementation
    override fun blockingGetAuthToken(account: Account, authTokenType: String?, notifyAuthFailure: Boolean): String? {
        // Failures surface before the base shadow is asked, since it would just return null for a
        // missing token.
        authenticate(account, authTokenType, null)?.let { throw it }
        return super.blockingGetAuthToken(account, authTokenType, notifyAuthFailure)
    }

    /** Gets a token from the authenticator where none is held; the failure as the AccountManager reports it, else null. */
    private fun authenticate(account: Account, authTokenType: String?, options: Bundle?): Exception? {
        // A stored token short-circuits the authenticator, so it is asked at most once per account
        // and token type until the token is cleared.
        if (peekAuthToken(account, authTokenType) != null) return null
        val result = Authenticator(RuntimeEnvironment.getApplication()).getAuthToken(null, account, authTokenType, options)
        val token = result.getString(AccountManager.KEY_AUTHTOKEN)
        if (token != null) {
            // Storing the token means the base shadow, and later calls, find it through
            // `peekAuthToken`.
            setAuthToken(account, authTokenType, token)
            return null
        }
        val message = result.getString(AccountManager.KEY_ERROR_MESSAGE)
        // A network error code becomes an `IOException`; any other code becomes an
        // `AuthenticatorException`. That includes an absent code, which `getInt` reads as 0. The
        // message comes from the result either way.
        return if (result.getInt(AccountManager.KEY_ERROR_CODE) == AccountManager.ERROR_CODE_NETWORK_ERROR) {
            IOException(message)
        } else {
            AuthenticatorException(message)
        }
    }
}
