/*
 * Keeps the quiet-time switch and its start and end times (strings such as "21:00") in memory,
 * backed by a `SharedPreferences` store. On first construction it copies the values from the
 * `Preferences` object's store into this one and marks them migrated; later constructions load
 * from this store. Setters change only the in-memory values, and `save()` must be called to
 * persist them.
 */
package com.meltarix.portal.notifications;

import android.content.SharedPreferences;

import com.meltarix.portal.account.Preferences;

public class QuietTimeManager {

    /**
     * The same key names are used in the old store and the new one, so migration reads and writes
     * identical keys.
     */
    private static final String PREF_QUIET_TIME_ENABLED = "quietTimeEnabled";
    private static final String PREF_QUIET_TIME_STARTS = "quietTimeStarts";
    private static final String PREF_QUIET_TIME_ENDS = "quietTimeEnds";
    private static final String PREF_QUIET_TIME_MIGRATED = "quietTimeMigrated";

    private final SharedPreferences sharedPreferences;

    private boolean quietTimeEnabled = false;
    private String quietTimeStarts = null;
    private String quietTimeEnds = null;

    public QuietTimeManager(SharedPreferences sharedPreferences, Preferences deprecatedPreferences) {
        this.sharedPreferences = sharedPreferences;

        // A missing flag reads as false, so the first construction migrates.
        boolean quietTimeMigrated = sharedPreferences.getBoolean(PREF_QUIET_TIME_MIGRATED, false);

        if (!quietTimeMigrated) {
            migrate(deprecatedPreferences);
        } else {
            load();
        }
    }

    private void migrate(Preferences deprecatedPreferences) {
        SharedPreferences preferences = deprecatedPreferences.getPreferences();

        quietTimeEnabled = preferences.getBoolean(PREF_QUIET_TIME_ENABLED, false);
        // Missing keys fall back to "21:00" and "7:00", the same defaults that `load` uses.
        quietTimeStarts = preferences.getString(PREF_QUIET_TIME_STARTS, "21:00");
        quietTimeEnds = preferences.getString(PREF_QUIET_TIME_ENDS, "7:00");

        // The migrated flag is committed in its own edit before `save()` writes the values to the
        // same store.
        sharedPreferences.edit().putBoolean(PREF_QUIET_TIME_MIGRATED, true).apply();

        save();
    }

    private void load() {
        quietTimeEnabled = sharedPreferences.getBoolean(PREF_QUIET_TIME_ENABLED, false);
        quietTimeStarts = sharedPreferences.getString(PREF_QUIET_TIME_STARTS, "21:00");
        quietTimeEnds = sharedPreferences.getString(PREF_QUIET_TIME_ENDS, "7:00");
    }

    public boolean getQuietTimeEnabled() {
        return quietTimeEnabled;
    }

    /**
     * Changes memory only; nothing is stored until `save()`.
     */
    public void setQuietTimeEnabled(boolean quietTimeEnabled) {
        this.quietTimeEnabled = quietTimeEnabled;
    }

    public String getQuietTimeStarts() {
        return quietTimeStarts;
    }

    public void setQuietTimeStarts(String quietTimeStarts) {
        this.quietTimeStarts = quietTimeStarts;
    }

    public String getQuietTimeEnds() {
        return quietTimeEnds;
    }

    public void setQuietTimeEnds(String quietTimeEnds) {
        this.quietTimeEnds = quietTimeEnds;
    }

    /**
     * Writes all three values together. `apply()` updates the in-memory store at once and writes
     * to disk asynchronously.
     */
    public void save() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(PREF_QUIET_TIME_ENABLED, quietTimeEnabled);
        editor.putString(PREF_QUIET_TIME_STARTS, quietTimeStarts);
        editor.putString(PREF_QUIET_TIME_ENDS, quietTimeEnds);

        editor.apply();
    }
}
