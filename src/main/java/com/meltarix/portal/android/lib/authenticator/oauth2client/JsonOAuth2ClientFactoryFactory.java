/*
 * Reads a brand's client configuration text from the credential store, parses it as JSON, and
 * copies five fields into a new OAuth2ClientFactory on every call.
 */
package com.meltarix.portal.android.lib.authenticator.oauth2client;

import com.meltarix.portal.authenticator.OAuthCredentialStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a brand's OAuth2 client from the JSON client configuration of the credential store:
 * {"client_id", "client_secret", "authorization_endpoint", "token_endpoint", "context_endpoint"}.
 */
public class JsonOAuth2ClientFactoryFactory {

    private final OAuthCredentialStore credentialStore;

    public JsonOAuth2ClientFactoryFactory(final OAuthCredentialStore credentialStore) {
        this.credentialStore = credentialStore;
    }

    public OAuth2ClientFactory oAuth2ClientFactory(final String brand) {
        try {
            final JSONObject configuration = new JSONObject(credentialStore.getClientConfiguration(brand));
            return new OAuth2ClientFactory(
                    configuration.getString("client_id"),
                    configuration.optString("client_secret", ""),
                    configuration.getString("authorization_endpoint"),
                    configuration.getString("token_endpoint"),
                    configuration.getString("context_endpoint"));
        } catch (JSONException e) {
            // Missing keys, or text that is not JSON, surface as an IllegalStateException naming
            // the brand.
            throw new IllegalStateException("Invalid OAuth2 client configuration for brand " + brand, e);
        }
    }
}
