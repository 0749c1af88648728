/*
 * Stores crash-tracking settings from a downloaded config document in the "cocosconfig" shared
 * preferences, and switches crash managers when the configured type changes. persistConfiguration
 * writes the latest type, URL and handled-crash flag. postConfigHook then compares that latest
 * type with the one recorded as active, deregisters the manager for the active type, and registers
 * the new one when the opt-out preferences allow tracking. It then records the latest type as
 * active. The getters read the same stored values and fall back to defaults for anything never
 * written.
 */
package com.meltarix.portal.trackingcrashes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.cocosconfig.network.CrashTrackingJson;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;

import de.web.mobile.android.mail.R;

import java.util.Locale;

import timber.log.Timber;

@SuppressLint("ApplySharedPref")
public class CrashTrackingConfigBlock implements ConfigBlock<ConfigDocument> {

    private static final String COCOSCONFIG_DEPENDENCY_NAME = "cocosconfig";
    private static final String CRASH_TRACKING_URL = "crashTrackingUrl";
    private static final String CRASH_TRACKING_TYPE = "crashTrackingType";
    /**
     * Type whose manager postConfigHook last switched to; comparing it with CRASH_TRACKING_TYPE is
     * how a change of configured type is detected.
     */
    private static final String ACTIVE_CRASH_TRACKING_TYPE = "activeCrashTrackingType";
    private static final String CRASH_TRACKING_HANDLED_CRASHES_ENABLED = "reportHandledCrashesEnabled";

    /**
     * Loaded lazily by getPreferences on first use and reused afterwards, so every method works on
     * the same preferences file.
     */
    private SharedPreferences cocosPreferences;
    private final Context context;
    private final MailApplication mailApplication;
    private final CrashTrackingOptOutPreferences optInPreferences;

    public CrashTrackingConfigBlock(
            final Context context,
            final MailApplication mailApplication,
            final CrashTrackingOptOutPreferences crashTrackingOptInPreferences) {

        this.context = context;
        this.mailApplication = mailApplication;
        this.optInPreferences = crashTrackingOptInPreferences;

    }

    @Override
    public void persistConfiguration(final ConfigDocument configuration) {
        try {
            final SharedPreferences.Editor editor = getPreferences().edit();
            final CrashTrackingJson crashTrackingJson = configuration.getCrashTracking();

            if (crashTrackingJson != null) {
                String type = crashTrackingJson.getCrashTrackingType();
                if (!StringUtils.isEmpty(type)) {
                    // Uppercasing with an English locale makes a value such as "none" match the
                    // constant NONE on any device locale. A name that matches no constant throws
                    // IllegalArgumentException, which is caught below, and the editor is then
                    // never committed.
                    CrashTrackingType latestType = CrashTrackingType.valueOf(type.toUpperCase(Locale.ENGLISH));
                    editor.putString(CRASH_TRACKING_URL, crashTrackingJson.getCrashTrackingUrl());
                    editor.putString(CRASH_TRACKING_TYPE, latestType.toString());
                    editor.putBoolean(CRASH_TRACKING_HANDLED_CRASHES_ENABLED, crashTrackingJson.getReportHandledCrashesEnabled());
                    // commit writes synchronously, so a later read in postConfigHook sees the new
                    // values; the three keys are written together, and only when the config
                    // carries a non-empty type.
                    editor.commit();
                }
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            Timber.e(illegalArgumentException, "Could not match crashtrackingType");
        }
    }

    private SharedPreferences getPreferences() {
        if (cocosPreferences == null) {
            cocosPreferences = context.getSharedPreferences(COCOSCONFIG_DEPENDENCY_NAME, Context.MODE_PRIVATE);
        }
        return cocosPreferences;
    }

    @Override
    public void postConfigHook() {
        try {
            final SharedPreferences preferences = getPreferences();
            final CrashTrackingType latestCrashTrackingType
                    = CrashTrackingType.valueOf(preferences.getString(CRASH_TRACKING_TYPE, "NONE"));
            final CrashTrackingType activeCrashTrackingType
                    = CrashTrackingType.valueOf(preferences.getString(ACTIVE_CRASH_TRACKING_TYPE, "NONE"));

            // The manager for the old type is deregistered before the one for the new type is
            // obtained, and the new one is registered only when the opt-out preferences allow
            // tracking.
            if (latestCrashTrackingType != activeCrashTrackingType) {
                mailApplication.provideCrashManager(activeCrashTrackingType, optInPreferences).deregister();
                final CrashManager latestCrashManager = mailApplication.provideCrashManager(latestCrashTrackingType, optInPreferences);
                if (optInPreferences.isCrashTrackingAllowed()) {
                    latestCrashManager.register();
                }
            }
            // The latest type is recorded as active even when the new manager was not registered,
            // so the next hook sees equal types and does not switch again.
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ACTIVE_CRASH_TRACKING_TYPE, latestCrashTrackingType.toString());
            editor.commit();

        } catch (IllegalArgumentException illegalArgumentException) {
            Timber.e(illegalArgumentException, "Could not match crashtrackingType");
        }
    }

    public CrashTrackingType getCrashTrackingType() {
        try {
            final SharedPreferences preferences = getPreferences();
            return CrashTrackingType.valueOf(preferences
                    .getString(CRASH_TRACKING_TYPE, "NONE"));
        } catch (IllegalArgumentException illegalArgumentException) {
            Timber.e(illegalArgumentException, "Could not match crashtrackingType will return Type NONE");
            // A stored string that matches no enum constant is treated as NONE instead of failing
            // the caller.
            return CrashTrackingType.NONE;
        }
    }

    public String getCrashTrackingUrl() {
        final SharedPreferences preferences = getPreferences();
        // Until a config has stored a URL, the reporting URL bundled in the app resources is used.
        return preferences.getString(CRASH_TRACKING_URL, context.getString(R.string.sentry_crash_reporting_url));
    }

    public Boolean isHandledCrashReportingEnabled() {
        final SharedPreferences preferences = getPreferences();
        // Defaults to false, so handled errors are not reported until a config enables them.
        return preferences.getBoolean(CRASH_TRACKING_HANDLED_CRASHES_ENABLED, false);
    }

}
