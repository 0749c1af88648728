/*
 * Builds the browser URL that starts the OAuth2 authorization code flow for the client that
 * OAuth2ClientFactory describes.
 */
package com.meltarix.portal.android.lib.oauth2;

import android.net.Uri;

import com.meltarix.portal.android.lib.authenticator.oauth2client.OAuth2ClientFactory;

import okhttp3.OkHttpClient;

/**
 * The OAuth2 authorization code grant with PKCE (RFC 7636) of one brand's client.
 */
public class OAuth2Authenticator {

    private final OAuth2ClientFactory clientFactory;
    private final OkHttpClient okHttpClient;

    public OAuth2Authenticator(final OAuth2ClientFactory clientFactory, final OkHttpClient okHttpClient) {
        this.clientFactory = clientFactory;
        this.okHttpClient = okHttpClient;
    }

    /**
     * The authorization page to open in the browser; it redirects to redirectUri with the code and
     * the state.
     */
    public Uri createAuthorizationUrl(final String redirectUri, final String state, final String codeChallenge,
                                      final String loginName) {
        // Uri.Builder percent-encodes each value and adds it after any query the endpoint already
        // has. S256 tells the server that codeChallenge is the base64url SHA-256 of a code
        // verifier, so the later code exchange must send that verifier. The redirect's state
        // should match the state passed here.
        return Uri.parse(clientFactory.authorizationEndpoint()).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientFactory.clientId())
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("login_hint", loginName)
                .build();
    }
}
