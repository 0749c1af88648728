/*
 * Copies the swipe-to-upsell section of a fetched config document into SharedPreferences and
 * serves it back through Swipe2UpsellInterface. persistConfiguration must run before the getters
 * return real values. Until then they give their defaults: disabled, empty URL and variant, and 7
 * swipes.
 */
package com.meltarix.portal.ui.maillist.view.ads;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.cocosconfig.network.Swipe2UpsellJson;
import com.meltarix.portal.featuretoggle.Swipe2UpsellInterface;

import javax.inject.Inject;

/**
 * Stores the swipe-to-upsell part of the remote config: whether it is on, its target URL, the A/B
 * variant and after how many swipes it shows.
 */
public class Swipe2UpsellConfigBlock implements ConfigBlock<ConfigDocument>, Swipe2UpsellInterface {

    private static final String KEY_ENABLED = "swipe2upsell.enabled";
    private static final String KEY_TARGET_URL = "swipe2upsell.targetUrl";
    private static final String KEY_VARIANT = "swipe2upsell.variant";
    private static final String KEY_NUMBER_OF_SWIPES = "swipe2upsell.numberOfSwipes";
    private static final int DEFAULT_NUMBER_OF_SWIPES = 7;

    private final SharedPreferences preferences;

    @Inject
    public Swipe2UpsellConfigBlock(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void persistConfiguration(ConfigDocument configDocument) {
        final Swipe2UpsellJson swipe2Upsell = configDocument.getSwipe2Upsell();
        final SharedPreferences.Editor editor = preferences.edit();
        // A missing section removes all four keys, so the getters fall back to their defaults
        // instead of keeping values from an earlier config.
        if (swipe2Upsell == null) {
            editor.remove(KEY_ENABLED).remove(KEY_TARGET_URL).remove(KEY_VARIANT).remove(KEY_NUMBER_OF_SWIPES);
        } else {
            editor.putBoolean(KEY_ENABLED, swipe2Upsell.isEnabled())
                    .putString(KEY_TARGET_URL, swipe2Upsell.getTargetUrl())
                    .putString(KEY_VARIANT, swipe2Upsell.getVariant())
                    .putInt(KEY_NUMBER_OF_SWIPES, swipe2Upsell.getNumberOfSwipes());
        }
        // commit writes synchronously, so a read right after persistConfiguration sees the new
        // values; the lint warning about that is suppressed above.
        editor.commit();
    }

    @Override
    public void postConfigHook() {
        // nothing to do after the config was stored
    }

    @Override
    public boolean isSwipe2UpsellEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    @Nullable
    @Override
    public String getVariant() {
        // Gives the empty string when no variant is stored.
        return preferences.getString(KEY_VARIANT, "");
    }

    public String getTargetUrl() {
        return preferences.getString(KEY_TARGET_URL, "");
    }

    public int getNumberOfSwipes() {
        // Gives 7 when no count is stored, e.g. before any config arrived or after the section was
        // removed.
        return preferences.getInt(KEY_NUMBER_OF_SWIPES, DEFAULT_NUMBER_OF_SWIPES);
    }
}
