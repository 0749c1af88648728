/*
 * Returns a brand's OAuth2 client configuration as a JSON string. Only client_id varies: it is
 * "mailapp-" plus the brand, or "mailapp-default" for a null brand, and every brand gets the same
 * endpoints.
 */
package com.meltarix.portal.authenticator

/**
 * The OAuth2 client configurations of the brands, as JSON (read by JsonOAuth2ClientFactoryFactory).
 * All endpoints point at the local stand-in server on this machine.
 */
class OAuthCredentialStore {

    fun getClientConfiguration(brand: String?): String =
        """{"client_id":"mailapp-${brand ?: "default"}",""" +
            """"client_secret":"",""" +
            """"authorization_endpoint":"https://localhost/oauth/authorize",""" +
            """"token_endpoint":"https://localhost/oauth/token",""" +
            """"context_endpoint":"https://localhost/mobilecontext"}"""
}
