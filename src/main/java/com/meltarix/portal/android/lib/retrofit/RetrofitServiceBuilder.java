/*
 * Collects a base URL, interceptors, converter factories and an optional OkHttp client, and turns
 * them into a Retrofit service proxy in `build()`. The constructor always puts a
 * `RequestsInterceptor` first in the interceptor list. Interceptors only take effect when no
 * client was set, because a client given to `setOkHttpClient` is used unchanged. Missing pieces
 * get defaults at build time, and those defaults are kept in the fields.
 */
package com.meltarix.portal.android.lib.retrofit;

import android.content.Context;

import com.meltarix.portal.android.lib.rest.RequestsInterceptor;
import com.meltarix.portal.android.lib.retrofit.converter.converter.JacksonConverterFactory;
import com.meltarix.portal.android.lib.retrofit.converter.converter.NullOnEmptyConverterFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import timber.log.Timber;

public class RetrofitServiceBuilder {
    private final String baseUrl;
    private final List<Interceptor> interceptorList = new ArrayList<>();
    private JacksonConverterFactory jacksonConverterFactory;
    private NullOnEmptyConverterFactory nullOnEmptyConverterFactory;
    private OkHttpClient okHttpClient;

    public RetrofitServiceBuilder(final Context context, final String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.interceptorList.add(new RequestsInterceptor(context));
    }

    public RetrofitServiceBuilder setJacksonConverterFactory(final JacksonConverterFactory jacksonConverterFactory) {
        this.jacksonConverterFactory = jacksonConverterFactory;
        return this;
    }

    public RetrofitServiceBuilder enableNullOnEmptyConverter() {
        this.nullOnEmptyConverterFactory = new NullOnEmptyConverterFactory();
        return this;
    }

    public RetrofitServiceBuilder setOkHttpClient(final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public RetrofitServiceBuilder addInterceptor(final Interceptor interceptor) {
        this.interceptorList.add(interceptor);
        return this;
    }

    public <T> T build(final Class<T> service) {
        // The fallback client is stored in the field, so a second `build()` reuses it, and
        // interceptors added after the first `build()` are never applied.
        if (okHttpClient == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptorList) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
            Timber.w("Missing OkHttpClient, creating new instance. Please use setOkHttpClient()!");
        }
        if (jacksonConverterFactory == null) {
            // Stored in the field as well, so later builds share this default factory.
            jacksonConverterFactory = JacksonConverterFactory.create();
        }
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl);
        // Retrofit consults converter factories in the order they were added, so this factory gets
        // its turn before Jackson.
        if (nullOnEmptyConverterFactory != null) retrofitBuilder.addConverterFactory(nullOnEmptyConverterFactory);
        retrofitBuilder.addConverterFactory(jacksonConverterFactory);
        final Retrofit retrofit = retrofitBuilder.build();
        // Returns a proxy that implements the given interface on top of the configured client and
        // converters.
        return retrofit.create(service);
    }

}
