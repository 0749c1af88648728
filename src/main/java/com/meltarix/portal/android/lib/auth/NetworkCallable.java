/*
 * Callers supply the header value, and implementations build the request from it.
 */
package com.meltarix.portal.android.lib.auth;

import retrofit2.Call;

/**
 * Builds a Retrofit call for the given Authorization header value.
 */
public interface NetworkCallable<T> {

    Call<T> doRequest(String authorization);
}
