/*
 * Resolves string resource ids through the Context it was built with; an unknown id makes
 * getString throw Resources.NotFoundException.
 */
package com.meltarix.portal.android.mail.compose.draft.wrapper

import android.content.Context

import androidx.annotation.StringRes

/**
 * Gives the view model the app's strings without holding an activity.
 */
class ResourceWrapper(private val context: Context) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
