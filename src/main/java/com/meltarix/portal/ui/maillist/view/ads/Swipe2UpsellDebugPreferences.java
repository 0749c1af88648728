/*
 * Keeps debug values for swipe-to-upsell in a private preference file of its own, apart from the
 * remote config's store, and hands them out through Swipe2UpsellInterface. Each setter writes one
 * key with apply, so the value is visible in memory at once and is saved to disk in the
 * background.
 */
package com.meltarix.portal.ui.maillist.view.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.meltarix.portal.featuretoggle.Swipe2UpsellInterface;

import javax.inject.Inject;

/**
 * The debug override of the swipe-to-upsell settings, set in the debug drawer: when its switch is
 * on, these values are used instead of the ones from the remote config.
 */
public class Swipe2UpsellDebugPreferences implements Swipe2UpsellInterface {

    private static final String PREFS = "swipe2upsell_debug";
    private static final String KEY_OVERRIDE = "swipe2upsell_debug_override";
    private static final String KEY_VARIANT = "swipe2upsell_debug_variant";
    private static final String KEY_NUMBER_OF_SWIPES = "swipe2upsell_debug_number_of_swipes";
    private static final int DEFAULT_NUMBER_OF_SWIPES = 7;

    private final SharedPreferences preferences;

    @Inject
    public Swipe2UpsellDebugPreferences(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isSwipe2UpsellEnabled() {
        // The enabled flag here is the override switch itself, and it is off by default.
        return preferences.getBoolean(KEY_OVERRIDE, false);
    }

    public void setSwipe2UpsellDebugOverride(boolean enabled) {
        preferences.edit().putBoolean(KEY_OVERRIDE, enabled).apply();
    }

    @Nullable
    @Override
    public String getVariant() {
        // The empty string until a variant is set.
        return preferences.getString(KEY_VARIANT, "");
    }

    public void setVariant(String variant) {
        preferences.edit().putString(KEY_VARIANT, variant).apply();
    }

    public int getNumberOfSwipes() {
        // 7 swipes unless a count was set, the same default the remote config block uses.
        return preferences.getInt(KEY_NUMBER_OF_SWIPES, DEFAULT_NUMBER_OF_SWIPES);
    }

    public void setNumberOfSwipes(int numberOfSwipes) {
        preferences.edit().putInt(KEY_NUMBER_OF_SWIPES, numberOfSwipes).apply();
    }
}
