/*
 * Logs in to UAS with a login token and loads the user's PACS data as a PersonalAgentContext.
 * createSession posts serviceID, logintoken and an optional username to the tokenlogin URL. It
 * then checks that the answer is a 302 redirect with no enhanced status header, and follows the
 * Location header with a GET that fetches and parses the PACS JSON. Failures along the way,
 * including IOException, surface as LoginException. The HTTP client injected in the constructor
 * serves both requests.
 */
package com.meltarix.portal.network.auth;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.network.FormBodyWithUtf8;
import com.meltarix.portal.android.lib.rest.PersonalAgentContext;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.injection.ComponentProvider;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

import timber.log.Timber;

public class UasAuthenticator {

    private static final String TYPE_APPLICATION_JSON = "application/json";

    @Inject
    OkHttpClient okHttpClient;

    private final LoginTokenProvider loginTokenProvider;
    private final String userName;
    /**
     * Identification, to which the users account is assigned to in UAS.
     */
    private final String serviceId;

    private final String uasHost;

    public UasAuthenticator(LoginTokenProvider loginTokenProvider, String server, String loginName, String serviceId) {
        super();
        ComponentProvider.getApplicationComponent().inject(this);
        this.userName = loginName;
        this.loginTokenProvider = loginTokenProvider;
        this.serviceId = serviceId;
        // Only the host is passed in and the scheme and path are fixed here, so a server value
        // that already carries a scheme or path would produce a malformed URL.
        this.uasHost = "https://" + server + "/tokenlogin";
    }

    /**
     * login into uas and request pacs.
     *
     * @return of type PersonalAgentContext, containing the information retrieved
     * from Pacs.
     * @throws LoginException thrown if any exception happens during the login
     */
    public PersonalAgentContext createSession() throws LoginException {
        Timber.d("createSession");
        try {
            // The login response is validated before its Location header is read; the body is
            // already closed at that point, but the status and headers stay readable on the
            // Response.
            return requestPacs(getLocationHeader(verifyLogin()));
        } catch (IOException ioException) {
            throw new LoginException(ioException);
        }
    }

    /**
     * Lets callers check credentials without fetching PACS; the returned response's body has
     * already been closed by validateUasLoginResponse.
     */
    public Response verifyLogin() throws IOException, LoginException {
        return loginAtUAS();
    }

    @VisibleForTesting
    protected String getUasHost() {
        return uasHost;
    }

    /**
     * Requests the UAS authentication.
     */
    private Response loginAtUAS() throws IOException, LoginException {
        Request request = createUasLoginRequest();
        Response loginResponse = okHttpClient.newCall(request).execute();
        validateUasLoginResponse(loginResponse);
        return loginResponse;
    }

    private Request createUasLoginRequest() throws LoginException {
        Request.Builder builder = new Request.Builder();
        builder.url(getUasHost());
        setCommonHttpHeaders(builder);

        FormBodyWithUtf8.Builder formBuilder = new FormBodyWithUtf8.Builder();
        // The token is asked of the provider on each request rather than stored in this object.
        String loginToken = loginTokenProvider.getLoginToken();

        if (null == loginToken) {
            String errorMessage = "loginToken is null";
            throw new LoginException(1, errorMessage);
        }

        formBuilder.add("serviceID", serviceId);
        formBuilder.add("logintoken", loginToken);
        // username is optional; a null login name leaves that field out of the form entirely.
        if (userName != null) {
            formBuilder.add("username", userName);
        }
        Timber.d("serviceID %s", serviceId);

        builder.post(formBuilder.build());

        return builder.build();
    }

    private void validateUasLoginResponse(Response loginResponse) throws IOException,
            LoginException {
        try {
            int status = loginResponse.code();
            // Success is signalled by a 302 redirect to the PACS URL; any other status, including
            // 200, counts as a login failure.
            if (status != HttpURLConnection.HTTP_MOVED_TEMP) {
                Timber.e("unknown login error: %s", status);
                throw new LoginException(1);
            }

            String locationHeader = getLocationHeader(loginResponse);
            if (locationHeader == null) {
                throw new LoginException(1);
            }

            // Even with a 302, a non-empty value here aborts the login. The value is parsed as an
            // int, with -1 for non-numeric text; 20 or 21 throw LoginException with 0 as the first
            // argument, and every other value throws with 1.
            String reason = loginResponse.header("X-UI-Enhanced-Status");
            if (!TextUtils.isEmpty(reason)) {
                int errorCode;
                try {
                    errorCode = Integer.parseInt(reason);
                } catch (NumberFormatException ex) {
                    errorCode = -1;
                    Timber.i(ex, "Could not parse status header");
                }
                Timber.d("ensureResponseValid");
                // 20 and 21 are token states reported by UAS
                if (errorCode != 20
                        && errorCode != 21) {
                    Timber.e("Error while logging in -> reason %s, error in request (i.e. serviceId wrong or missing)", reason);
                    throw new LoginException(1, errorCode);
                } else {
                    throw new LoginException(0, errorCode);
                }
            }
        } finally {
            // Closes the body on every path, success or exception, since the caller later needs
            // only the status code and headers.
            Io.closeQuietly(loginResponse.body());
        }
    }

    private String getLocationHeader(Response loginResponse) {
        if (loginResponse.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
            return loginResponse.header("Location");
        }
        return null;
    }

    /**
     * requests the pacs and returns a personalAgentContext with all pacs data
     * contained.
     */
    protected PersonalAgentContext requestPacs(String pacsUrl) throws IOException, LoginException {
        Request.Builder builder = new Request.Builder();
        builder.url(pacsUrl);

        setCommonHttpHeaders(builder);
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        Response response = okHttpClient.newCall(builder.build()).execute();
        int statusCode = response.code();

        String pacsResponseBody;
        try(ResponseBody responseBody = response.body()) {
            if (responseBody != null) {
                pacsResponseBody = responseBody.string();
            } else {
                pacsResponseBody = "";
            }

            // On a non-200 answer the status line is put before the body in the error: status 500
            // with message "Server Error" and body "x" gives "500: Server Error\nx".
            if (statusCode != HttpURLConnection.HTTP_OK) {
                pacsResponseBody = statusCode + ": " + response.message() + "\n" + pacsResponseBody;
                Timber.e("requestPacs : Redirect after successful login failed: %s", pacsUrl);
                Timber.e("requestPacs : Connection to PACS '%s' failed with response '%s'", pacsUrl, pacsResponseBody);

                throw new LoginException(1, String.format("Response: '%s'", pacsResponseBody));
            }

            Timber.d("requestPacs : got PACS response body, starting parsing PACS");
            return parseJsonPacs(pacsResponseBody);
        }
    }

    /**
     * Malformed JSON becomes a LoginException that carries the JSONException as its cause.
     */
    private PersonalAgentContext parseJsonPacs(String body) throws LoginException {
        try {
            return new PersonalAgentContext(body);
        } catch (JSONException e) {
            Timber.e(e, "Parse Exception from Pacs1 Information.");
            throw new LoginException(e);
        }
    }

    private void setCommonHttpHeaders(Request.Builder builder) {
        builder.addHeader("Accept", TYPE_APPLICATION_JSON);
    }
}
