/*
 * A page hands the activity its permission data and itself, so the activity can ask which
 * permission the page shows.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import com.meltarix.portal.ui.smartinbox.PermissionData

/**
 * Implemented by the onboarding activity: a permission page registers when its view is created, so
 * that the activity shows the legal texts of the visible page.
 */
interface OnboardingActivityListener {
    fun registerBottomScrollListener(
        smartInboxPermission: PermissionData,
        onboardingPermissionFragmentInterface: OnboardingPermissionFragmentInterface
    )
}
