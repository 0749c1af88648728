/*
 * Reads and writes the development mode flag in the shared app settings file. The flag is off
 * until it is set.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user unlocked the development mode (which shows the debug settings). (Java, so that
 * its callers may read the flag as a property or call the getter.)
 */
public class DevelopmentConfig {

    private static final String SETTING_DEVELOPMENT_MODE = "development.mode";

    private final Context context;

    public DevelopmentConfig(Context context) {
        this.context = context;
    }

    /**
     * Looked up on each call instead of being kept in a field.
     */
    private SharedPreferences preferences() {
        return context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isDevelopmentModeOn() {
        return preferences().getBoolean(SETTING_DEVELOPMENT_MODE, false);
    }

    public void setDevelopmentModeOn(boolean on) {
        // apply updates memory at once, so a read right after sees the new value while the disk
        // write happens later.
        preferences().edit().putBoolean(SETTING_DEVELOPMENT_MODE, on).apply();
    }
}
