/*
 * Answers the system account manager's token requests by refreshing OAuth2 access tokens.
 * getAuthToken takes the refresh token from the account's user data and picks the OAuth2 client of
 * the account's brand. It then posts a refresh_token grant, using the token type as the scope, and
 * returns either the access token with an absolute expiry time or an error bundle. A refresh token
 * in the answer replaces the stored one, and the other account-manager operations are refused or
 * return nothing.
 */
package com.meltarix.portal.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import com.meltarix.portal.android.lib.authenticator.oauth2client.JsonOAuth2ClientFactoryFactory
import com.meltarix.portal.android.lib.requestflow.AccessTokenProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.CrashManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * The account authenticator of the app's accounts: it hands out OAuth2 access tokens per scope,
 * got from the brand's token endpoint with the refresh token kept in the account's user data.
 */
class Authenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    @Inject
    lateinit var crashManager: CrashManager

    @Inject
    lateinit var okHttpClient: OkHttpClient

    private val clientFactoryFactory = JsonOAuth2ClientFactoryFactory(OAuthCredentialStore())

    init {
        // Injection runs in the constructor, so okHttpClient is set before any getAuthToken call;
        // without it, the lateinit access would throw.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        val accountManager = AccountManager.get(context)
        // Without a stored refresh token the account cannot be refreshed at all, so this fails as
        // bad authentication before any network call.
        val refreshToken = accountManager.getUserData(account, KEY_REFRESH_TOKEN)
            ?: return errorBundle(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, "No refresh token")
        // The brand is null when the preferences know no app account for this system account, and
        // the client factory then receives null as it is.
        val brand = ComponentProvider.getApplicationComponent().preferences
            .getAccountByAndroidAccount(account)?.euebrand
        val client = clientFactoryFactory.oAuth2ClientFactory(brand)
        val form = FormBody.Builder()
            .add("grant_type", "refresh_token")
            .add("refresh_token", refreshToken)
            .add("client_id", client.clientId())
        // A null token type sends the grant without a scope parameter.
        authTokenType?.let { form.add("scope", it) }
        val request = Request.Builder().url(client.tokenEndpoint()).post(form.build()).build()
        return try {
            // use closes the response both after the body is read and when an exception is thrown.
            okHttpClient.newCall(request).execute().use { tokenResponse ->
                val body = tokenResponse.body?.string().orEmpty()
                // The body is read before the status check, so that a refusal can still be parsed
                // for its OAuth2 error.
                if (!tokenResponse.isSuccessful) {
                    errorBundle(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, tokenError(tokenResponse.code, body))
                } else {
                    val json = JSONObject(body)
                    // When the answer carries a new refresh token it is stored, so the next
                    // refresh uses it. An absent or empty field keeps the old token.
                    json.optString("refresh_token").takeIf { it.isNotEmpty() }?.let {
                        accountManager.setUserData(account, KEY_REFRESH_TOKEN, it)
                    }
                    Bundle().apply {
                        putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                        putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                        // getString throws JSONException when access_token is absent. That leads
                        // to the invalid-response error below rather than to a bundle without a
                        // token.
                        putString(AccountManager.KEY_AUTHTOKEN, json.getString("access_token"))
                        // The expiry is an absolute time in milliseconds. With expires_in 3600 at
                        // now = T it is T + 3,600,000; without expires_in the 300 s fallback gives
                        // T + 300,000.
                        putLong(
                            AccessTokenProvider.KEY_EXPIRY_TIME,
                            System.currentTimeMillis() + json.optLong("expires_in", DEFAULT_EXPIRY_SECONDS) * MILLIS
                        )
                    }
                }
            }
        } catch (exception: IOException) {
            // A failed connection is kept apart from bad authentication, so it is not mistaken for
            // a refused refresh token.
            Timber.w(exception, "No access token for scope %s", authTokenType)
            errorBundle(AccountManager.ERROR_CODE_NETWORK_ERROR, exception.message)
        } catch (exception: JSONException) {
            Timber.e(exception, "Unreadable token response")
            errorBundle(AccountManager.ERROR_CODE_INVALID_RESPONSE, exception.message)
        }
    }

    /**
     * The token endpoint's refusal as its OAuth2 error and description ("invalid_grant ..."), which the request flows
     * read to log the account out.
     */
    private fun tokenError(code: Int, body: String): String = try {
        // For {"error":"invalid_grant"} with no description, trim leaves "invalid_grant". A body
        // without an error field, or a body that is not JSON, throws here and gives "Token request
        // failed: 400" for a 400.
        JSONObject(body).let { "${it.getString("error")} ${it.optString("error_description")}".trim() }
    } catch (exception: JSONException) {
        "Token request failed: $code"
    }

    private fun errorBundle(code: Int, message: String?) = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, code)
        putString(AccountManager.KEY_ERROR_MESSAGE, message)
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    /**
     * Accounts are added by the app's own login, not through the system settings.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = errorBundle(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "Accounts are added in the app")

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = authTokenType

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    /**
     * No account reports any feature, so feature-filtered account lookups never match these
     * accounts.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }

    companion object {
        /**
         * The user data key of the refresh token; [AccountManagerWrapper] writes it.
         */
        const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val DEFAULT_EXPIRY_SECONDS = 300L
        private const val MILLIS = 1000L
    }
}
