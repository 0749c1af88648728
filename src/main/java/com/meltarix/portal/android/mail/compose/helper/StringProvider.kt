/*
 * Wraps a Context so that string resources can be looked up by id through an injected object.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.content.Context

import androidx.annotation.StringRes

/**
 * The app's strings for code that holds no activity.
 */
class StringProvider(private val context: Context) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
