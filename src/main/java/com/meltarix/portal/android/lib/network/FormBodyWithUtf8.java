/*
 * Builds an OkHttp form body. Names and values are percent-encoded in UTF-8 and joined as
 * name=value pairs with ampersands, under a content type that names the charset.
 */
package com.meltarix.portal.android.lib.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A form body (application/x-www-form-urlencoded) that declares its charset, UTF-8.
 */
public final class FormBodyWithUtf8 {

    private static final MediaType CONTENT_TYPE =
            MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    private FormBodyWithUtf8() {
    }

    public static final class Builder {

        /**
         * Parallel lists: the value at an index belongs to the name at the same index. Order and
         * duplicates are kept.
         */
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(final String name, final String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public RequestBody build() {
            final StringBuilder content = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                if (i > 0) {
                    content.append('&');
                }
                // Example: add(a b, ü) gives a+b=%C3%BC. An empty builder gives an empty body.
                content.append(encode(names.get(i))).append('=').append(encode(values.get(i)));
            }
            return RequestBody.create(content.toString(), CONTENT_TYPE);
        }

        private static String encode(final String value) {
            try {
                // A null name or value is encoded as if it were empty. URLEncoder turns spaces
                // into plus signs, as form encoding expects.
                return URLEncoder.encode(value == null ? "" : value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Unreachable in practice, since every Java platform must support UTF-8.
                throw new IllegalStateException(e);
            }
        }
    }
}
