package com.meltarix.portal.commands.login.authcodegrant

import android.net.Uri
import com.meltarix.portal.android.lib.oauth2.OAuth2Authenticator
import timber.log.Timber

/**
 * This class handles the code part of an oauth2 aauthorization code grant flow.
 *
 * @param oAuth2AuthenticatorFactory Factory to initialize the oauth2 client.
 */
class AuthorizationCodeGrantHandler(
    private val oAuth2AuthenticatorFactory: OAuth2AuthenticatorFactory,
    private val codeVerifierUtil: CodeVerifierUtil
) {

    /**
     * State, login name and brand are kept between start and parseRedirect; the same handler
     * instance has to handle both calls.
     */
    private var state: String? = null
    private var loginName: String? = null
    private var eueBrand: String? = null

    lateinit var codeVerifier: String

    /**
     * This method implements RFC7636 to hand out a
     * [Uri] for a browser to redirect to using the passed in parameters.
     *
     * This method fails, if the device does not support SHA-256 encoding.
     */
    fun startAuthorizationCodeGrant(loginName: String, redirectUri: String, eueBrand: String): Uri {
        val oauth2Authenticator: OAuth2Authenticator = oAuth2AuthenticatorFactory.getOauth2Authenticator(eueBrand)
        codeVerifier = codeVerifierUtil.generateCodeVerifier()
        // The state reuses the verifier generator, which gives a random, URL-safe value.
        state = codeVerifierUtil.generateCodeVerifier()
        this.loginName = loginName
        this.eueBrand = eueBrand

        // The challenge sent now must match the verifier sent later with the token request;
        // codeVerifier stays readable for that.
        val codeChallenge = codeVerifierUtil.deriveCodeChallenge(codeVerifier)

        return oauth2Authenticator.createAuthorizationUrl(redirectUri, state, codeChallenge, loginName)
    }

    /**
     * Method to handle the passed in uri.
     *
     *
     * @throws AuthorizationCodeGrantException If the redirect was not from us,
     * e.g., if the inputs state parameter does not match the state we expect,
     * or if the error output parameter is not null.
     */
    @Throws(AuthorizationCodeGrantException::class)
    fun parseRedirect(data: Uri, redirectUri: String): AuthorizationCodeContainer {
        // the query carries the authorization code, so it is not logged
        Timber.d("Redirect: %s", data.buildUpon().clearQuery().build())
        // A redirect whose state is missing or different is rejected as state_error, even if it
        // carries a code.
        val state = data.getQueryParameter("state")
        if (state != null && this.state == state) {
            Timber.i("Redirect was from us")
            val code = data.getQueryParameter("code")
            if (code != null) {
                return AuthorizationCodeContainer(
                    code,
                    loginName!!,
                    redirectUri,
                    eueBrand!!
                )
            }
            // With a matching state but neither code nor error, this falls through to the default
            // state_error.
            val error = data.getQueryParameter("error")
            Timber.e("Error redirect: %s", error)
            if (error != null) {
                throw AuthorizationCodeGrantException(error)
            }
        }

        throw AuthorizationCodeGrantException()
    }

    companion object {

        /**
         * The scheme must match the redirect registered for the app so the browser hands the
         * redirect back.
         */
        const val REDIRECT_URI_SCHEME: String = "de.web.androidmail.redirect"
        const val REDIRECT_URI: String = "$REDIRECT_URI_SCHEME://authorization_code_grant"
    }
}
