/*
 * Lets the activity learn a page's permission without knowing the page's class.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import com.meltarix.portal.ui.smartinbox.PermissionType

/**
 * What the onboarding activity asks of a permission page: which permission it shows.
 */
interface OnboardingPermissionFragmentInterface {
    val permissionType: PermissionType
}
