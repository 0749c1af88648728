/*
 * Implements the library's LoginSession for one account. Tokens come from an AccessTokenProvider
 * over the AccountManager account. requestMobileContext loads the mobile context under the shared
 * lock, stores its PAC exposer and scope resolver, and raises the version. Until the first load,
 * isMobileContextAvailable is false and restFsScope is null.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.mobilecontext.ScopeResolver
import com.meltarix.portal.android.lib.requestflow.AccessTokenProvider
import com.meltarix.portal.android.lib.requestflow.LoginSession
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.lib.rest.PacExposer

import timber.log.Timber

/**
 * The cloud session of one account: its OAuth tokens and its mobile context, which names the
 * RestFS service and the token scopes.
 */
class SmartDriveLoginSession(
    private val context: Context,
    val androidAccount: Account,
    private val contextEndpoint: String,
    private val onTokenInvalid: ((Exception) -> Unit)? = null
) : LoginSession {

    val accessTokenProvider: AccessTokenProvider<String> =
        AccessTokenProvider(AccountManager.get(context), androidAccount)

    @Volatile
    var pacExposer: PacExposer? = null
        private set

    @Volatile
    var scopeResolver: ScopeResolver? = null
        private set

    private val lock = Any()

    @Volatile
    private var version = 0

    /**
     * The OAuth scope of RestFS requests, from the mobile context's access-token hint.
     */
    val restFsScope: String?
        get() = scopeResolver?.resolveScope(pacExposer?.restFSAtHint)

    override fun isMobileContextAvailable(): Boolean = pacExposer != null

    override fun getVersion(): Int = version

    /**
     * The same lock that requestMobileContext holds, so a caller synchronizing on it never
     * overlaps a load.
     */
    override fun getLock(): Any = lock

    @Throws(LoginException::class, RequestException::class)
    override fun requestMobileContext(): Int {
        synchronized(lock) {
            val response = MobileContextProvider(context, accessTokenProvider).requestMobileContext(contextEndpoint)
            pacExposer = response.mobileContext
            scopeResolver = response.scopeResolver
            // Both fields are written before the version rises. Example: the first load returns 1,
            // the next returns 2.
            version++
            return version
        }
    }

    override fun handleTokenInvalidException(tokenException: Exception) {
        Timber.w(tokenException, "Cloud access token is invalid")
        // Every token of the account is invalidated before the optional callback runs; without a
        // callback, only the tokens are dropped.
        accessTokenProvider.invalidateAllAccessTokens()
        onTokenInvalid?.invoke(tokenException)
    }
}
