/*
 * Adapts RequestFlow to OkHttp: the subclass builds and executes the call in request, and a
 * refused 401 response is closed before the retry so that its connection is released.
 */
package com.meltarix.portal.android.lib.requestflow;

import java.io.IOException;

import okhttp3.Response;

/**
 * An authorized OkHttp request; see {@link RequestFlow}. The caller closes the response.
 */
public abstract class OkHttpRequestFlow extends RequestFlow<Response> {

    public OkHttpRequestFlow(final LoginSession loginSession, final AccessTokenProvider<String> accessTokenProvider) {
        super(loginSession, accessTokenProvider);
    }

    /**
     * Sends the request with the given Authorization header value.
     */
    public abstract Response request(String authorization) throws IOException;

    @Override
    Response send(final String authorization) throws IOException {
        return request(authorization);
    }

    @Override
    int code(final Response response) {
        // Returns the raw status, which RequestFlow compares with 401.
        return response.code();
    }

    @Override
    void discard(final Response response) {
        response.close();
    }
}
