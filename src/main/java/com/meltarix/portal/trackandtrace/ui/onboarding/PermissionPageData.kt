package com.meltarix.portal.trackandtrace.ui.onboarding

import androidx.annotation.StringRes

/**
 * The legal texts of one permission page; linkUrl is a string resource with the country code as
 * its format argument.
 */
data class PermissionPageData(
    val toolbarTitle: String,
    val legalText: String,
    val consentText: String,
    @StringRes val linkTextRes: Int,
    @StringRes val linkUrl: Int
)
