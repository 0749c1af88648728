/*
 * Decides which sync authorities an account gets and what their DAV settings are. The JSON config
 * is parsed once per instance, on the first lookup, and kept under the object's lock.
 * authorityConfigFactory turns the account into a brand key and takes that brand's object, or else
 * the "default" one. It returns a view that checks both that object and the account's own sync
 * permissions on each call.
 */
package com.meltarix.portal.authorities;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.account.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Creates the {@link AuthorityConfigFactory} of an account from a JSON config.
 *
 * <p>The config is read from the asset {@value #ASSET_NAME}; it maps brand names
 * ({@link Account#BRAND_WEBDE} …) to an object whose keys are the authorities
 * ("com.android.contacts", "com.android.calendar") and whose values hold the DAV settings of that
 * authority. When the asset is missing, {@link #DEFAULT_CONFIG} is used. An authority is only
 * reported when the account itself may use that kind of sync ({@link Account#canUseContactSync()},
 * {@link Account#canUseCalendarSync()}).
 */
public class JsonAuthorityConfigFactoryFactory {

    public static final String ASSET_NAME = "authority_config.json";
    public static final String CONTACTS_AUTHORITY = "com.android.contacts";
    public static final String CALENDAR_AUTHORITY = "com.android.calendar";

    /**
     * This config has only a "default" entry, so when it is used every brand falls back to the
     * same contacts and calendar URLs.
     */
    @VisibleForTesting
    static final String DEFAULT_CONFIG = "{"
            + "\"default\":{"
            + "\"" + CONTACTS_AUTHORITY + "\":{\"url\":\"https://localhost/carddav/\"},"
            + "\"" + CALENDAR_AUTHORITY + "\":{\"url\":\"https://localhost/caldav/\"}"
            + "}}";

    private final Context context;
    /**
     * Null until the first brandConfig call; it is written and read only inside the synchronized
     * brandConfig.
     */
    private JSONObject config;

    @Inject
    public JsonAuthorityConfigFactoryFactory(Context context) {
        this.context = context;
    }

    @NonNull
    public AuthorityConfigFactory authorityConfigFactory(@NonNull Account account) {
        // The brand config is resolved once, here, and the returned view keeps it. Later brand
        // changes are not seen, while the sync permissions are asked anew on every hasAuthority
        // call.
        JSONObject brandConfig = brandConfig(brandName(account));
        return new AuthorityConfigFactory() {
            @Override
            public boolean hasAuthority(String authority) {
                // With no config, or a config that lacks the authority, nothing is reported,
                // whatever the account allows.
                if (brandConfig == null || !brandConfig.has(authority)) {
                    return false;
                }
                if (CONTACTS_AUTHORITY.equals(authority)) {
                    return account.canUseContactSync();
                }
                if (CALENDAR_AUTHORITY.equals(authority)) {
                    return account.canUseCalendarSync();
                }
                // Authorities other than contacts and calendar need only a config entry.
                return true;
            }

            @Nullable
            @Override
            public JSONObject authorityConfig(String authority) {
                // Going through hasAuthority hides an entry whenever the account may not use that
                // sync. It also guarantees brandConfig is non-null when optJSONObject is called.
                return hasAuthority(authority) ? brandConfig.optJSONObject(authority) : null;
            }
        };
    }

    /**
     * The checks run in this order, so an account that passes more than one brand test gets the
     * first match. With no match it gets the unknown-brand key, which falls back to "default"
     * unless the config has an entry for that key.
     */
    private static String brandName(Account account) {
        if (account.isEue()) {
            return Account.BRAND_EUE;
        } else if (account.isMailcom()) {
            return Account.BRAND_MAILCOM;
        } else if (account.isWEBDE()) {
            return Account.BRAND_WEBDE;
        } else if (account.isGMXNet()) {
            return Account.BRAND_GMXNET;
        } else if (account.isGMXCom()) {
            return Account.BRAND_GMXCOM;
        }
        return Account.BRAND_UNKNOWN;
    }

    @Nullable
    private synchronized JSONObject brandConfig(String brand) {
        if (config == null) {
            config = loadConfig();
        }
        JSONObject brandConfig = config.optJSONObject(brand);
        // A brand without an entry gets the "default" object. If the config has neither, the
        // result is null and hasAuthority answers false.
        return brandConfig != null ? brandConfig : config.optJSONObject("default");
    }

    private JSONObject loadConfig() {
        try (InputStream inputStream = context.getAssets().open(ASSET_NAME)) {
            return new JSONObject(readFully(inputStream));
        } catch (IOException | JSONException exception) {
            // A missing asset and malformed JSON are treated alike: both fall through to the
            // built-in config.
            Timber.d(exception, "No usable %s, using the default authority config", ASSET_NAME);
        }
        try {
            return new JSONObject(DEFAULT_CONFIG);
        } catch (JSONException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static String readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads to the end of the stream in 4096-byte chunks, then decodes the whole buffer as
        // UTF-8 at once. That way a multi-byte character split across two chunks still decodes
        // correctly.
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
    }
}
