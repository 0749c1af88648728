/*
 * Writes the given string to the debug log with a fixed prefix.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import timber.log.Timber

fun logEmittedValue(value: String) {
    Timber.d("Emitted value: $value")
}
