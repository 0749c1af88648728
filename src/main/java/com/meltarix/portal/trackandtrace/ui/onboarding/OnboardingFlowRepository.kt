/*
 * Maps an account's stored permission states to an OnboardingFlow, which
 * OnboardingScreenRepository turns into the wizard's pages.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import com.meltarix.portal.ui.smartinbox.PermissionStatus
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore

/**
 * Decides from the stored permissions of an account whether the wizard has anything to ask.
 */
class OnboardingFlowRepository(private val smartInboxPermissionStore: SmartInboxPermissionStore) {

    /**
     * Reads the local permission store; call it off the main thread.
     */
    suspend fun flowByAccount(accountUuid: String): OnboardingFlow {
        // Checks the four permissions in wizard order and stops at the first one not VALID; a
        // missing entry counts as not granted.
        val allGranted = WIZARD_PERMISSIONS.all { type ->
            smartInboxPermissionStore.readPermission(accountUuid, type)?.state == PermissionStatus.VALID
        }
        // E.g. Smart Inbox VALID but parcel tracking unset gives PERMISSION_WIZARD.
        return if (allGranted) OnboardingFlow.WIZARD_DISABLED else OnboardingFlow.PERMISSION_WIZARD
    }

    /**
     * Shared with OnboardingScreenRepository, which shows these pages.
     */
    companion object {
        /**
         * The pages of the wizard in their order: Smart Inbox first, as the others need it.
         */
        val WIZARD_PERMISSIONS = listOf(
            PermissionType.SI_SMART_INBOX,
            PermissionType.SI_TRACK_AND_TRACE,
            PermissionType.SI_MANUAL,
            PermissionType.SI_INTEREST_BASED_ADS
        )
    }
}
