package com.meltarix.portal.ui.permissionPlayOut

import android.os.Bundle

/**
 * The long stored under [key] in a saved state, or [defaultValue] when there is no saved state or
 * no such value.
 */
internal fun getLongWithDefaultIfNull(bundle: Bundle?, key: String, defaultValue: Long): Long =
    if (bundle != null && bundle.containsKey(key)) bundle.getLong(key, defaultValue) else defaultValue
