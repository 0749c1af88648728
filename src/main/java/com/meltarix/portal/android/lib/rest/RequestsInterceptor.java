/*
 * Adds a User-Agent header and an X-UI-APP header to every request that passes through an OkHttp
 * chain, or answers locally with a 400 response when the request is not HTTPS and the
 * configuration says plain HTTP must be blocked. The X-UI-APP value depends on the request's
 * X-UI-API-KEY headers: if any of them equals the auto-upload key, the feature-specific value is
 * used instead of the normal one. The key comes from a string resource, or from a fixed literal
 * when the class is built without a Context.
 */
package com.meltarix.portal.android.lib.rest;

import android.content.Context;

import com.meltarix.android.loginlogic.R;
import com.meltarix.portal.android.lib.LoginLogicConfig;
import com.meltarix.portal.android.lib.string.StringUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class RequestsInterceptor implements Interceptor {
    private final String autoUploadAPIKey;
    private final HeaderProvider headerProvider;

    public RequestsInterceptor(Context context) {
        headerProvider = new HeaderProvider(context);
        // This resource value is the only key that `needsFeatureSpecificHeader` matches against.
        autoUploadAPIKey = context.getString(R.string.restfs_auto_backup_api_key);
    }

    public RequestsInterceptor(String userAgent, String xuiAppHeader) {
        headerProvider = new HeaderProvider(userAgent, xuiAppHeader);
        // Without a Context, no resource can be read, so the key falls back to this fixed literal.
        autoUploadAPIKey = "autoupload";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = originalRequest.isHttps() || !LoginLogicConfig.shouldBlockHttp()
                ? processHeaders(chain, originalRequest)
                : createBadRequestResponse(originalRequest);
        return response;
    }

    private Response processHeaders(Chain chain, Request originalRequest) throws IOException {
        // `header()` replaces any User-Agent the caller set, while `addHeader()` below appends, so
        // a request that already carries X-UI-APP leaves with two such headers.
        Request.Builder builder = originalRequest.newBuilder().header("User-Agent", headerProvider.getUserAgent());

        builder.addHeader("X-UI-APP", needsFeatureSpecificHeader(originalRequest.headers())
                ? headerProvider.getXuiAppHeaderFeatureSpecial()
                : headerProvider.getXuiAppHeader());

        return chain.proceed(builder.build());
    }

    private Response createBadRequestResponse(Request originalRequest) {
        Timber.e("Non HTTPS ignored! %s", originalRequest.url());
        // Built without calling `chain.proceed`, so no network I/O happens and the caller just
        // sees a 400 with an empty text/plain body.
        return new Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_2)
                .code(400)
                .message("Non HTTPS connections are not allowed:")
                .body(ResponseBody.create(
                        "",
                        MediaType.parse("text/plain;charset=utf-8")))
                .build();
    }

    private boolean needsFeatureSpecificHeader(Headers headers) {
        if (headers != null) {
            // `values()` returns every value for the name, so with two X-UI-API-KEY headers where
            // only the second equals the key, the result is still true.
            for (String value : headers.values("X-UI-API-KEY")) {
                if (isAutoUploadApiKey(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isAutoUploadApiKey(String value) {
        return StringUtils.areEqual(autoUploadAPIKey, value);
    }
}
