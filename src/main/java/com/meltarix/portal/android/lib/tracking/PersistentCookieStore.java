/*
 * Wraps an in-memory java.net cookie store and mirrors each persistent cookie into private shared
 * preferences. Each entry is keyed by host and cookie name and holds the URI and a Set-Cookie
 * style line with an absolute expiry. The constructor replays those entries into memory, so
 * cookies survive restarts, and add, remove and removeAll keep both copies in step. The volatile
 * useCookies flag gates add, get and getCookies; turning it off also wipes both copies.
 */
package com.meltarix.portal.android.lib.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A cookie store for the tracking requests that keeps its cookies in preferences across
 * restarts. While cookies are switched off it keeps and hands out none.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFERENCES = "tracking_cookies";

    private final SharedPreferences preferences;
    private final CookieStore memory = new CookieManager().getCookieStore();
    private volatile boolean useCookies = true;

    public PersistentCookieStore(final Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Stored values are the URI, a newline, then the cookie line. Entries without a
            // newline are skipped, and those whose URI or cookie fails to parse are deleted.
            final String[] uriAndCookie = String.valueOf(entry.getValue()).split("\n", 2);
            if (uriAndCookie.length == 2) {
                try {
                    for (HttpCookie cookie : HttpCookie.parse(uriAndCookie[1])) {
                        memory.add(URI.create(uriAndCookie[0]), cookie);
                    }
                } catch (IllegalArgumentException ignored) {
                    preferences.edit().remove(entry.getKey()).apply();
                }
            }
        }
    }

    public void setUseCookies(final boolean useCookies) {
        this.useCookies = useCookies;
        if (!useCookies) {
            removeAll();
        }
    }

    @Override
    public void add(final URI uri, final HttpCookie cookie) {
        if (!useCookies) {
            return;
        }
        memory.add(uri, cookie);
        final long maxAge = cookie.getMaxAge();
        // Session cookies (max age -1) and expired ones stay in memory only; any earlier stored
        // copy is removed so it is not restored on the next start.
        if (maxAge <= 0 || cookie.hasExpired()) {
            preferences.edit().remove(key(uri, cookie)).apply();
            return;
        }
        // The relative max age becomes an absolute expires date, so a cookie restored later still
        // expires at its original time.
        preferences.edit().putString(key(uri, cookie), uri + "\n" + cookie.getName() + "=" + cookie.getValue()
                + "; expires=" + expires(maxAge)).apply();
    }

    @Override
    public List<HttpCookie> get(final URI uri) {
        return useCookies ? memory.get(uri) : Collections.emptyList();
    }

    @Override
    public List<HttpCookie> getCookies() {
        return useCookies ? memory.getCookies() : Collections.emptyList();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public boolean remove(final URI uri, final HttpCookie cookie) {
        preferences.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return memory.removeAll();
    }

    private static String expires(final long maxAge) {
        final SimpleDateFormat format = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Max age is in seconds: 3600 gives the current time plus 3,600,000 ms, formatted in GMT
        // with US day and month names.
        return format.format(new Date(System.currentTimeMillis() + maxAge * 1000L));
    }

    private static String key(final URI uri, final HttpCookie cookie) {
        // For host h and cookie sid the key is h|sid, so a same-named cookie from another path on
        // that host overwrites the stored one.
        return (uri == null ? "" : uri.getHost()) + "|" + cookie.getName();
    }
}
