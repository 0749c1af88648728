/*
 * Keeps the experimental timeline switch in the shared app settings file and resolves the
 * preferences on each call.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Features that the remote app settings switch on for trials. (Java, so that its callers may read
 * the switch as a property or call the getter.)
 */
public class ExperimentalFeaturesConfig {

    /**
     * A key in the shared file. It must differ from the keys that the other config classes write
     * there.
     */
    private static final String SETTING_EXPERIMENTAL_TIMELINE = "experimental.features.timeline";

    private final Context context;

    public ExperimentalFeaturesConfig(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The experimental photo timeline; off until the settings switch it on.
     */
    public boolean isExperimentalTimelineEnabled() {
        return preferences().getBoolean(SETTING_EXPERIMENTAL_TIMELINE, false);
    }

    public void setExperimentalTimelineEnabled(boolean enabled) {
        // Applied to disk later. A read through any class on the same file sees the new value at
        // once.
        preferences().edit().putBoolean(SETTING_EXPERIMENTAL_TIMELINE, enabled).apply();
    }
}
