/*
 * Builds an OAuth2Authenticator for a brand string. A JsonOAuth2ClientFactoryFactory, created with
 * a new OAuthCredentialStore, yields a brand-specific OAuth2ClientFactory, which is then paired
 * with the injected OkHttpClient.
 */
package com.meltarix.portal.commands.login.authcodegrant

import android.content.Context
import com.meltarix.portal.android.lib.authenticator.oauth2client.JsonOAuth2ClientFactoryFactory
import com.meltarix.portal.android.lib.authenticator.oauth2client.OAuth2ClientFactory
import com.meltarix.portal.android.lib.oauth2.OAuth2Authenticator
import com.meltarix.portal.authenticator.OAuthCredentialStore
import dagger.Reusable
import okhttp3.OkHttpClient

@Reusable
class OAuth2AuthenticatorFactory(
    private val okHttpClient: OkHttpClient,
    private val applicationContext: Context,
) {

    /**
     * Created once per factory instance and reused on every getOauth2Authenticator call.
     */
    private val jsonOAuth2ClientFactoryFactory: JsonOAuth2ClientFactoryFactory =
        JsonOAuth2ClientFactoryFactory(OAuthCredentialStore())

    fun getOauth2Authenticator(eueBrand: String): OAuth2Authenticator {
        val oAuth2ClientFactory: OAuth2ClientFactory =
            this.jsonOAuth2ClientFactoryFactory.oAuth2ClientFactory(eueBrand)
        return OAuth2Authenticator(oAuth2ClientFactory, okHttpClient)
    }
}
