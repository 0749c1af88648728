/*
 * Gets a token for the login name and password from LoginLogicHelper and writes it into the
 * user-info part of the account's store URI. That URI is built from the provider's incoming
 * template, or from the account's current URI when no provider is set.
 */
package com.meltarix.portal.commands.login

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.helper.LoginLogicHelper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.login.legacy.setup.Provider
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * Logs an account in with the legacy login token service: the token it hands out for the
 * password replaces the password in the account's store URI.
 */
class LegacyLoginController(private val context: Context) : RestLoginController {

    /**
     * Left null when an existing account logs in again; in that case the account is also saved.
     */
    private var provider: Provider? = null

    fun setProvider(provider: Provider?) {
        this.provider = provider
    }

    @Throws(LoginException::class, IOException::class, URISyntaxException::class)
    override fun login(account: Account, loginName: String, password: String) {
        val token = LoginLogicHelper.createToken(account, loginName, password)
            ?: throw LoginException(STATUS_LOGIN_FAILED, REASON_WRONG_CREDENTIALS)
        val template = provider?.incomingUriTemplate ?: URI(account.storeUri)
        val storeUri = URI(template.scheme, "$loginName:$token", template.host, template.port, null, null, null)
        account.storeUri = storeUri.toString()
        // An account that exists already (password change) keeps the new token at once.
        if (provider == null) {
            account.save(ComponentProvider.getApplicationComponent().preferences)
        }
    }

    companion object {
        private const val STATUS_LOGIN_FAILED = 0
        private const val REASON_WRONG_CREDENTIALS = 20
    }
}
