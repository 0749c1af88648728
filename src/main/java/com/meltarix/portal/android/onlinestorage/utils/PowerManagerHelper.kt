/*
 * Reads the system power-save flag afresh on every access, so callers see a change without
 * re-creating the helper.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Context
import android.os.PowerManager

/**
 * Tells the lists whether the device saves power, in which case they skip prefetching.
 */
class PowerManagerHelper(private val context: Context) {

    val isPowerSaveMode: Boolean
        get() = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}
