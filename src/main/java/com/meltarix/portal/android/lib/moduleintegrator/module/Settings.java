/*
 * Returns the intent that opens the module's settings activity from the given context.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a module's settings.
 */
public interface Settings {

    Intent getIntentToSettingsActivity(Context context);
}
