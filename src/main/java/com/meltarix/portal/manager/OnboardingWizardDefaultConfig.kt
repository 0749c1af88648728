/*
 * Builds the fallback onboarding wizard document from the PermissionType enum alone. No stored or
 * downloaded data is read.
 */
package com.meltarix.portal.manager

import android.content.Context
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingScreenJson
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import com.meltarix.portal.ui.smartinbox.PermissionType

/**
 * The wizard shown without a remote config: one screen per smart inbox permission, in the order
 * of [PermissionType], texts from the screens' own resources.
 */
internal fun createDefaultConfig(@Suppress("UNUSED_PARAMETER") context: Context): OnboardingWizardConfigDocument {
    // mapIndexed numbers the screens in declaration order. With three permission types the
    // positions are 0, 1 and 2, and reordering the enum reorders the wizard.
    val screens = PermissionType.values().mapIndexed { index, permissionType ->
        OnboardingScreenJson(
            permissionName = permissionType.toJsonRepresentation(),
            position = index,
            type = OnboardingWizardConfigSharedPrefWrapper.DEFAULT_TYPE
        )
    }
    // The document always carries the fixed "default" label, whichever permission types exist.
    return OnboardingWizardConfigDocument(screens, "default")
}
