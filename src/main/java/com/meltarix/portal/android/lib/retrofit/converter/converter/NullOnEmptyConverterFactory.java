/*
 * Retrofit converter factory that wraps the next converter for the same type; it has to be
 * registered ahead of that converter to see the body first.
 */
package com.meltarix.portal.android.lib.retrofit.converter.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts an empty response body to null instead of handing it to the next converter, which
 * would fail on it.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations,
                                                            final Retrofit retrofit) {
        final Converter<ResponseBody, Object> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);
        // Only a declared length of 0 gives null; an unknown length (-1) still goes to the
        // delegate.
        return body -> body.contentLength() == 0 ? null : delegate.convert(body);
    }
}
