/*
 * Adapts RequestFlow to Retrofit by executing the subclass's call synchronously on the calling
 * thread and reading the status from the Retrofit response.
 */
package com.meltarix.portal.android.lib.requestflow;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * An authorized Retrofit request; see {@link RequestFlow}.
 *
 * @param <T> the body type
 */
public abstract class RetrofitRequestFlow<T> extends RequestFlow<Response<T>> {

    @SuppressWarnings("unchecked")
    public RetrofitRequestFlow(final LoginSession loginSession, final AccessTokenProvider accessTokenProvider) {
        super(loginSession, accessTokenProvider);
    }

    /**
     * The call to send, with the given Authorization header value.
     */
    public abstract Call<T> request(String authorization);

    @Override
    Response<T> send(final String authorization) throws IOException {
        return request(authorization).execute();
    }

    @Override
    int code(final Response<T> response) {
        return response.code();
    }

    @Override
    void discard(final Response<T> response) {
        // A 401 carries its body in errorBody, which is the part still to be released; a
        // successful body has already been converted.
        if (response.errorBody() != null) {
            response.errorBody().close();
        }
    }
}
