package com.meltarix.portal.android.onlinestorage.utils

import android.os.Bundle

/**
 * The value stored under [key], or [defaultValue] when there is no bundle or no such value.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle?.getOrDefault(key: String, defaultValue: T): T = (this?.get(key) as T?) ?: defaultValue
