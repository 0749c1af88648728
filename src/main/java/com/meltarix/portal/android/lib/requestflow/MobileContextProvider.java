/*
 * Fetches the mobile context with a Bearer token of scope mobile_context and turns one response
 * body into both a PersonalAgentContext and a ScopeResolver built from its optional scopes object.
 * The public method calls the private one at most twice. A 401 on the first attempt invalidates
 * the cached token and throws the private TokenRefusedException, which the public method catches
 * to retry with a freshly fetched token. Authenticator and JSON problems come out as
 * LoginException; transport and HTTP errors come out as RequestException.
 */
package com.meltarix.portal.android.lib.requestflow;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.mobilecontext.ScopeResolver;
import com.meltarix.portal.android.lib.rest.PacExposer;
import com.meltarix.portal.android.lib.rest.PersonalAgentContext;
import com.meltarix.portal.android.lib.rest.RequestsInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads an OAuth account's mobile context: the map of its services (base URIs and access-token
 * hints), fetched with an access token from the account's context endpoint.
 */
public class MobileContextProvider {

    /**
     * The scope of the token that reads the mobile context.
     */
    public static final String MOBILE_CONTEXT_SCOPE = "mobile_context";

    /**
     * The optional object of the context that maps access-token hints to scopes.
     */
    private static final String SCOPES = "scopes";

    private final OkHttpClient okHttpClient;
    private final AccessTokenProvider<String> accessTokenProvider;

    public MobileContextProvider(final Context context, final AccessTokenProvider<String> accessTokenProvider) {
        // Every call made by this client passes through RequestsInterceptor.
        this.okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new RequestsInterceptor(context))
                .build();
        this.accessTokenProvider = accessTokenProvider;
    }

    /**
     * Where the server refuses the access token (401), it is asked once more with a new one, as the
     * request flows do.
     */
    public MobileContextResponse requestMobileContext(final String contextEndpoint)
            throws LoginException, RequestException {
        try {
            return requestMobileContext(contextEndpoint, false);
        } catch (TokenRefusedException e) {
            // A second 401 invalidates the token again but throws a plain RequestException, so the
            // retries stop here.
            return requestMobileContext(contextEndpoint, true);
        }
    }

    private MobileContextResponse requestMobileContext(final String contextEndpoint, final boolean retried)
            throws LoginException, RequestException {
        final String token;
        try {
            token = accessTokenProvider.provideAccessToken(MOBILE_CONTEXT_SCOPE);
        } catch (AuthenticatorException e) {
            // Authenticator failures become a LoginException with code 0 and the authenticator's
            // message.
            throw new LoginException(0, e.getMessage());
        } catch (OperationCanceledException | IOException e) {
            throw new RequestException("No access token for the mobile context", e);
        }
        final Request request = new Request.Builder()
                .url(contextEndpoint)
                .header("Authorization", "Bearer " + token)
                .get()
                .build();
        // try-with-resources closes the response on every path, including the throws below.
        try (Response response = okHttpClient.newCall(request).execute()) {
            final ResponseBody body = response.body();
            // A non-2xx status or a missing body counts as failure; for example, a 500 ends as
            // "Mobile context request failed: 500".
            if (!response.isSuccessful() || body == null) {
                if (response.code() == 401) {
                    accessTokenProvider.invalidateTokenOfScope(MOBILE_CONTEXT_SCOPE);
                    if (!retried) {
                        throw new TokenRefusedException();
                    }
                }
                throw new RequestException("Mobile context request failed: " + response.code());
            }
            // The body can be read only once, so it is kept as a string and parsed twice, by
            // PersonalAgentContext and by readScopes.
            final String content = body.string();
            return new MobileContextResponse(new PersonalAgentContext(content), new ScopeResolver(readScopes(content)));
        } catch (IOException e) {
            throw new RequestException("Mobile context request failed", e);
        } catch (JSONException e) {
            // Malformed context JSON is reported as a login failure, not as a request failure.
            throw new LoginException(e);
        }
    }

    /**
     * Copies the scopes object as hint to scope: {"scopes":{"h":"s"}} gives {h=s}. With no scopes
     * member, or one that is not an object, the map is empty.
     */
    private static Map<String, String> readScopes(final String content) throws JSONException {
        final Map<String, String> scopes = new HashMap<>();
        final JSONObject scopesObject = new JSONObject(content).optJSONObject(SCOPES);
        if (scopesObject != null) {
            final Iterator<String> hints = scopesObject.keys();
            while (hints.hasNext()) {
                final String hint = hints.next();
                scopes.put(hint, scopesObject.getString(hint));
            }
        }
        return scopes;
    }

    /**
     * Private signal between the two overloads, so it never leaves this class; being a
     * RequestException, it fits the private method's throws clause.
     */
    private static class TokenRefusedException extends RequestException {
        TokenRefusedException() {
            super("Access token for the mobile context refused");
        }
    }

    /**
     * A loaded mobile context and the scope resolver it came with.
     */
    public static class MobileContextResponse {

        private final PacExposer mobileContext;
        private final ScopeResolver scopeResolver;

        public MobileContextResponse(final PacExposer mobileContext, final ScopeResolver scopeResolver) {
            this.mobileContext = mobileContext;
            this.scopeResolver = scopeResolver;
        }

        public PacExposer getMobileContext() {
            return mobileContext;
        }

        public ScopeResolver getScopeResolver() {
            return scopeResolver;
        }
    }
}
