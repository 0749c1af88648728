package com.meltarix.portal.android.lib.ott;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.network.FormBodyWithUtf8;
import com.meltarix.portal.android.lib.rest.RequestsInterceptor;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Provides OneTimeTokens for authenticated WebView requests.
 */
public class OneTimeTokenProvider {
    private static final String OTT_PARAMETER_NAME = "ott";
    private static final String LOCATION_HEADER_NAME = "Location";

    /**
     * The body parameter that needs to set to the value of the corresponding brand in order to retrieve the correct OTT for the brand
     */
    private static final String FORM_PARAM_SERVICE_ID = "service";

    private final Context context;
    private final Account account;
    private final String serviceId;
    private final String loginUrl;
    private final String ottScope;

    private final OkHttpClient okHttpClient;

    /**
     * Creates a new instance.
     *
     * @param context    The context.
     * @param account    The user account.
     * @param loginUrl   The url the OneTimeToken is requested from
     * @param serviceId  The Id of the calling service. In most cases the brand of the organization to which the request is passed
     * @param ottScope   The token scope
     */
    @Deprecated
    public OneTimeTokenProvider(
            @NonNull final Context context,
            @NonNull final Account account,
            @NonNull final String loginUrl,
            @NonNull final String serviceId,
            @NonNull final String ottScope) {

        this(context, account, loginUrl, serviceId, ottScope, new OkHttpClient.Builder().build());
    }

    /**
     * Creates a new instance.
     *
     * @param context    The context.
     * @param account    The user account.
     * @param loginUrl   The url the OneTimeToken is requested from
     * @param serviceId  The Id of the calling service. In most cases the brand of the organization to which the request is passed
     * @param ottScope   The token scope
     * @param okHttpClient The OkHttpClient to perform the request
     */
    public OneTimeTokenProvider(
            @NonNull final Context context,
            @NonNull final Account account,
            @NonNull final String loginUrl,
            @NonNull final String serviceId,
            @NonNull final String ottScope,
            @NonNull final OkHttpClient okHttpClient) {
        this.context = context;
        this.account = account;

        this.serviceId = serviceId;
        this.loginUrl = loginUrl;
        this.ottScope = ottScope;

        // The caller's client is copied through newBuilder so its own redirect setting is left
        // unchanged. Redirects are turned off because the token is read from the Location header
        // of the redirect response itself; following it would lose that header.
        this.okHttpClient = okHttpClient
                .newBuilder()
                .addInterceptor(new RequestsInterceptor(context))
                .followRedirects(false)
                .build();
    }

    /**
     * Creates a new OneTimeToken.
     *
     * @return A new OneTimeToken. Must not be null.
     * @throws CommandException If a OneTimeToken cannot be provided.
     */
    @NonNull
    public String createOneTimeToken() throws CommandException {
        // Flow: fetch an access token for the account, post it to the login url, then read the ott
        // query parameter from the redirect target.
        try {
            @Nullable final String accessToken = getAccessToken();
            @Nullable final Response response = requestOneTimeToken(accessToken);
            if (response != null) {
                try {
                    // With no Location header the empty default parses to a Uri without query, so
                    // getQueryParameter returns null and the empty-OTT exception is thrown.
                    final Uri redirectUri = Uri.parse(response.header(LOCATION_HEADER_NAME, ""));
                    final String ott = redirectUri.getQueryParameter(OTT_PARAMETER_NAME);
                    // An empty value is treated the same as a missing one, so callers never receive an
                    // empty token.
                    if (ott != null && !ott.isEmpty()) {
                        return ott;
                    }
                    throw new CommandException("Returned OTT is empty");
                } finally {
                    response.close();
                }
            }
        } catch (AuthenticatorException | IOException | OperationCanceledException e) {
            Timber.e(e,"Could not get accesstoken to retrieve OTT");
            throw new CommandException("Could not get accesstoken to retrieve OTT", e);
        }
        // Reached only when requestOneTimeToken swallowed a failure and returned null.
        throw new CommandException("Could not get accesstoken to retrieve OTT");
    }

    @NonNull
    @VisibleForTesting
    @SuppressLint("MissingPermission")
    String getAccessToken() throws OperationCanceledException, IOException, AuthenticatorException {
        @NonNull final AccountManager accountManager = AccountManager.get(context);
        // Blocks the calling thread until the token is available, so this must not run on the main
        // thread. Passing true lets the AccountManager show a notification if the user must act
        // before a token can be issued.
        return accountManager.blockingGetAuthToken(account, ottScope, true);
    }

    @Nullable
    private Response requestOneTimeToken(@NonNull final String accessToken) {
        Response response = null;
        try {

            final Request.Builder builder = new Request.Builder();
            builder.addHeader("Authorization", "Bearer " + accessToken);
            builder.url(loginUrl);

            FormBodyWithUtf8.Builder bodyBuilder = new FormBodyWithUtf8.Builder();
            // The service parameter selects which brand the OTT is issued for.
            bodyBuilder.add(FORM_PARAM_SERVICE_ID, serviceId);

            builder.post(bodyBuilder.build());

            final Request request = builder.build();
            // The response is returned unread; its body is not closed here.
            response = okHttpClient.newCall(request).execute();
        } catch (Exception e) {
            Timber.e(e, "Error getting OTT");
        }
        return response;
    }
}
