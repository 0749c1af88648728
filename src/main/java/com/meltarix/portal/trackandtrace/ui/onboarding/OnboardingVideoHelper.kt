/*
 * Builds the placeholder image and the resource URI of a permission page's video from the
 * permission type and the brand number.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.content.Context
import android.net.Uri

import androidx.annotation.DrawableRes

import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionType

import de.web.mobile.android.mail.R

/**
 * The header of a permission page: a short video of the permission (a raw resource of the app,
 * named after the permission and brand) and the still image shown before and after it.
 */
class OnboardingVideoHelper(
    private val context: Context,
    private val appBrand: Int,
    private val permissionData: PermissionData
) {

    /**
     * The same drawable for every permission and brand.
     */
    @DrawableRes
    fun getOnboardingVideoPlaceholderRes(): Int = R.drawable.ic_mail_onboarding_features_bullet_point

    /**
     * For example "android.resource://<package>/raw/onboarding_si_track_and_trace_1"; a missing
     * video makes the video view report an error and the placeholder stays.
     */
    fun getOnboardingVideoUri(): Uri {
        // E.g. SI_MANUAL with appBrand 2 gives onboarding_si_manual_2; the URI points into the
        // app's own raw resources.
        val name = "onboarding_" + permissionName(permissionData.type) + "_" + appBrand
        return Uri.parse("android.resource://" + context.packageName + "/raw/" + name)
    }

    /**
     * Kotlin's lowercase() ignores the device locale, so enum names map the same way on every
     * device.
     */
    private fun permissionName(type: PermissionType): String = type.name.lowercase()
}
