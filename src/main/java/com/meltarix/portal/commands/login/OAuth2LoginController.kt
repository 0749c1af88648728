/*
 * Posts a password-grant or authorization-code-grant form to the brand's token endpoint through
 * the injected OkHttpClient. Both forms carry the brand's client id and an optional secret. The
 * refresh token from the JSON reply is stored with AccountManagerWrapper. A failing reply becomes
 * a LoginException with status 0 and reason 20 or 21, a generic one with the HTTP status, or
 * AutomaticAccountSetupException error 8. The lateinit fields must be injected before any login.
 */
package com.meltarix.portal.commands.login

import android.accounts.AccountManager
import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.authenticator.oauth2client.JsonOAuth2ClientFactoryFactory
import com.meltarix.portal.android.lib.authenticator.oauth2client.OAuth2ClientFactory
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.authenticator.AccountManagerWrapper
import com.meltarix.portal.authenticator.Authenticator
import com.meltarix.portal.authenticator.OAuthCredentialStore
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * Logs an OAuth2 account in at its brand's token endpoint, with the password or with the code of
 * an authorization code grant, and keeps the refresh token in the Android account, where the
 * [Authenticator] exchanges it for access tokens.
 */
class OAuth2LoginController @Inject constructor() : RestLoginController {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var authorizationCodeGrantHandler: AuthorizationCodeGrantHandler

    @Inject
    lateinit var mailAppMonProxy: MailAppMonProxy

    /**
     * One credential store and client factory per controller; the client settings are picked per
     * brand at each login.
     */
    private val clientFactoryFactory = JsonOAuth2ClientFactoryFactory(OAuthCredentialStore())

    @Throws(LoginException::class, IOException::class)
    override fun login(account: Account, loginName: String, password: String) {
        // The brand comes from the account here; the code path takes it from the container
        // instead.
        val client = clientFactoryFactory.oAuth2ClientFactory(account.euebrand)
        val form = FormBody.Builder()
            .add("grant_type", "password")
            .add("username", loginName)
            .add("password", password)
            .addClient(client)
            .build()
        requestRefreshToken(account, client, form)
    }

    @Throws(LoginException::class, IOException::class)
    fun login(account: Account, authorizationCodeContainer: AuthorizationCodeContainer) {
        val client = clientFactoryFactory.oAuth2ClientFactory(authorizationCodeContainer.eueBrand)
        val form = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", authorizationCodeContainer.authorizationCode)
            .add("redirect_uri", authorizationCodeContainer.redirectUri)
            .add("code_verifier", authorizationCodeGrantHandler.codeVerifier)
            .addClient(client)
            .build()
        requestRefreshToken(account, client, form)
    }

    /**
     * Forgets the account's refresh token, so that no new access token can be had for it.
     */
    fun deleteRefreshToken(account: Account) {
        try {
            // Setting the value to null removes the refresh token from the Android account; a
            // RuntimeException is only logged.
            AccountManager.get(context).setUserData(account.getAndroidAccount(context), Authenticator.KEY_REFRESH_TOKEN, null)
        } catch (exception: RuntimeException) {
            Timber.w(exception, "Could not delete the refresh token")
        }
    }

    private fun FormBody.Builder.addClient(client: OAuth2ClientFactory): FormBody.Builder {
        add("client_id", client.clientId())
        // A null or empty secret leaves the field out of the form.
        if (!client.clientSecret().isNullOrEmpty()) {
            add("client_secret", client.clientSecret())
        }
        return this
    }

    @Throws(LoginException::class, IOException::class)
    private fun requestRefreshToken(account: Account, client: OAuth2ClientFactory, form: FormBody) {
        val request = Request.Builder().url(client.tokenEndpoint()).post(form).build()
        // use closes the response, and with it the body, even when an exception is thrown.
        okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw toLoginException(response.code, body, account)
            }
            val refreshToken = try {
                // A missing refresh_token or a non-JSON reply throws JSONException, which is
                // rethrown as a LoginException.
                JSONObject(body).getString("refresh_token")
            } catch (exception: JSONException) {
                throw LoginException(exception)
            }
            // Reached only with a success status and a refresh token present.
            AccountManagerWrapper(context).setRefreshToken(account, refreshToken)
        }
    }

    /**
     * Maps the token endpoint's error: rejected credentials (status 0, reason 20), a locked user
     * (reason 21), a password that must be changed in the browser ("interaction_required": the
     * setup's error 8, the authorization code grant), else a failed login with the HTTP status.
     */
    private fun toLoginException(code: Int, body: String, account: Account): Exception {
        // A body that is not JSON or has no error field yields an empty error, so only the status
        // code can decide.
        val error = try {
            JSONObject(body).optString("error")
        } catch (exception: JSONException) {
            ""
        }
        // Order matters. interaction_required wins at any status, and a 401 with error
        // account_locked is reported as locked, not as wrong credentials. A 500 with an empty body
        // gives LoginException(500, "Token request failed: 500 ").
        return when {
            error == "interaction_required" -> AutomaticAccountSetupException(USE_AUTHORIZATION_CODE_GRANT, account.euebrand.orEmpty())
            error == "account_locked" || code == HTTP_LOCKED -> LoginException(0, REASON_USER_LOCKED)
            error == "invalid_grant" || code == HTTP_UNAUTHORIZED -> LoginException(0, REASON_WRONG_CREDENTIALS)
            else -> LoginException(code, "Token request failed: $code $error")
        }
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_LOCKED = 423
        private const val REASON_WRONG_CREDENTIALS = 20
        private const val REASON_USER_LOCKED = 21
        /**
         * Public so that ChangeOAuthPasswordCommand can tell this case apart.
         */
        const val USE_AUTHORIZATION_CODE_GRANT = 8
    }
}
