package com.meltarix.portal.featuretoggle;

import androidx.annotation.Nullable;

/**
 * The swipe-to-upsell settings, from the config or from the debug override.
 *
 * Java, so that Kotlin callers may read them as properties as well as through their getters.
 */
public interface Swipe2UpsellInterface {
    boolean isSwipe2UpsellEnabled();

    @Nullable
    String getVariant();
}
