/*
 * Opens the private shared-preferences file under one fixed name, so every caller of createPrefs
 * reads and writes the same flags.
 */
package com.meltarix.portal.consents

import android.content.Context
import android.content.SharedPreferences

private const val TRACO_USER_CONSENT_PREFS = "TracoUserConsent"

/**
 * The preferences file that keeps the users' consent flags.
 */
internal fun createPrefs(context: Context): SharedPreferences =
    context.getSharedPreferences(TRACO_USER_CONSENT_PREFS, Context.MODE_PRIVATE)
