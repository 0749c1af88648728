package com.meltarix.portal.trackandtrace.ui.onboarding

/**
 * Whether an account gets the permission wizard.
 */
enum class OnboardingFlow {
    /**
     * The wizard walks through every permission of the account.
     */
    PERMISSION_WIZARD,

    /**
     * Every permission is already granted: nothing to ask.
     */
    WIZARD_DISABLED
}
