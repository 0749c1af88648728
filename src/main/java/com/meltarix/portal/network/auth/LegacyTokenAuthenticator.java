/*
 * Exchanges an email address and password for a permanent login token at a brand-specific
 * endpoint. authenticate posts a UTF-8 form built by createLoginTokenRequest, whose URL comes from
 * getLoginTokenUrl based on the account's brand checks. When the server answers 201 Created, it
 * returns the response body with a fixed URN prefix; any other status, or a missing body, yields
 * null after logging. The constructor injects context and the HTTP client before reading the app
 * name.
 */
package com.meltarix.portal.network.auth;

import android.content.Context;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.network.FormBodyWithUtf8;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class LegacyTokenAuthenticator {

    private static final String LOGINCLIENTTYPE_MOBILEDEVICE = "mobiledevice";
    private static final String RECEIVED_TOKEN_PREFIX = "urn:password:mobiletoken:";

    @Inject
    Context context;

    @Inject
    OkHttpClient okHttpClient;

    private final Account account;
    private final String appIdentifier;

    public LegacyTokenAuthenticator(Account account) {
        // Must run before the lines below, because context is read to build appIdentifier.
        ComponentProvider.getApplicationComponent().inject(this);
        this.account = account;
        // Device label sent as the token's identifier: an app name of "Mail" on model "M1" gives
        // "Mail - M1".
        appIdentifier = context.getString(R.string.app_name) + " - " + Build.MODEL;
    }

    public String authenticate(String emailAddress, String password) throws IOException {
        return requestLoginToken(emailAddress, password);
    }

    private String requestLoginToken(String email, String password) throws IOException {
        String result = null;
        Request loginTokenRequest = createLoginTokenRequest(email, password);
        // execute blocks the calling thread and throws IOException on a network failure, which
        // propagates to the caller of authenticate.
        Response response = okHttpClient.newCall(loginTokenRequest).execute();
        int statusCode = response.code();
        // try-with-resources closes the body on every branch, including the error branches that
        // never read it.
        try (ResponseBody responseBody = response.body()) {
            if (statusCode == HttpURLConnection.HTTP_CREATED) {
                if (responseBody != null) {
                    // Only a 201 status with a body produces a token: a body of "abc" yields
                    // "urn:password:mobiletoken:abc".
                    result = RECEIVED_TOKEN_PREFIX + responseBody.string();
                } else {
                    Timber.e(
                            "getLoginToken: (no logintoken received) empty responseBody. Response status line: '%d: %s'",
                            statusCode, response.message());
                }
            } else {
                Timber.e(
                        "getLoginToken: (no logintoken received) result-code = %d (%s) != NetworkConstants.Status.CREATED. ",
                        statusCode, response.message());
            }
        }
        return result;
    }

    @VisibleForTesting
    protected String getLoginTokenUrl() {
        String createLoginTokenUrl = null;
        // The brand checks run in this order and the first match wins; an account matching none of
        // them gets null.
        if (account.isWEBDE()) {
            createLoginTokenUrl = context.getString(R.string.WEBDE_create_logintoken_url);
        } else if (account.isMailcom()) {
            createLoginTokenUrl = context.getString(R.string.MAILCOM_create_logintoken_url);
        } else if (account.isGMXNet()) {
            createLoginTokenUrl = context.getString(R.string.GMX_create_logintoken_url);
        } else if (account.isEue()) {
            createLoginTokenUrl = context.getString(R.string.EUE_create_logintoken_url);
        } else if (account.isGMXCom()) {
            createLoginTokenUrl = context.getString(R.string.GMXCOM_create_logintoken_url);
        }
        return createLoginTokenUrl;
    }

    private Request createLoginTokenRequest(String email, String password) {
        Request request = null;
        String url = getLoginTokenUrl();
        if (url != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            FormBodyWithUtf8.Builder formBodyBuilder = new FormBodyWithUtf8.Builder();
            formBodyBuilder.add("identifierUrn", "urn:identifier:mailto:" + email);
            formBodyBuilder.add("password", password);
            formBodyBuilder.add("identifier", appIdentifier);
            // Requests a non-expiring token; the enum constant's name, PERMANENT, is sent as the
            // form value.
            formBodyBuilder.add("durationType", DurationType.PERMANENT.name());
            formBodyBuilder.add("loginClientType", LOGINCLIENTTYPE_MOBILEDEVICE);
            builder.post(formBodyBuilder.build());
            request = builder.build();
        }
        return request;
    }
}
