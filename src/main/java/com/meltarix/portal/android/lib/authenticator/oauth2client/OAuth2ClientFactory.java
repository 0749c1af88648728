/*
 * Immutable value holder for one brand's OAuth2 client settings, filled by
 * JsonOAuth2ClientFactoryFactory and read through accessor methods named after each field.
 */
package com.meltarix.portal.android.lib.authenticator.oauth2client;

/**
 * One brand's OAuth2 client: its credentials and endpoints.
 */
public class OAuth2ClientFactory {

    private final String clientId;
    private final String clientSecret;
    private final String authorizationEndpoint;
    private final String tokenEndpoint;
    private final String contextEndpoint;

    /**
     * Values are kept as given, with no checks; the client secret may be an empty string when the
     * configuration has none.
     */
    public OAuth2ClientFactory(final String clientId, final String clientSecret, final String authorizationEndpoint,
                               final String tokenEndpoint, final String contextEndpoint) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.contextEndpoint = contextEndpoint;
    }

    public String clientId() {
        return clientId;
    }

    public String clientSecret() {
        return clientSecret;
    }

    public String authorizationEndpoint() {
        return authorizationEndpoint;
    }

    public String tokenEndpoint() {
        return tokenEndpoint;
    }

    /**
     * Where the account's mobile context is read.
     */
    public String contextEndpoint() {
        return contextEndpoint;
    }
}
