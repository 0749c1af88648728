/*
 * Turns the account's OnboardingFlow into the page list, via OnboardingFlowRepository.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

/**
 * The pages the wizard shows for an account: every permission, or none when the wizard is
 * disabled.
 */
class OnboardingScreenRepository(private val onboardingFlowRepository: OnboardingFlowRepository) {

    /**
     * A disabled wizard gives None with size 0; otherwise all four pages come back, granted ones
     * included.
     */
    suspend fun screens(accountUuid: String): OnboardingScreens =
        when (onboardingFlowRepository.flowByAccount(accountUuid)) {
            OnboardingFlow.WIZARD_DISABLED -> OnboardingScreens.None
            OnboardingFlow.PERMISSION_WIZARD -> OnboardingScreens(OnboardingFlowRepository.WIZARD_PERMISSIONS)
        }
}
