package com.meltarix.portal.cocosconfig.onboardingconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The onboarding wizard's remote config: its screens and the name of the config variant.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingWizardConfigDocument(
    @param:JsonProperty("screens") val screens: List<OnboardingScreenJson>? = null,
    @param:JsonProperty("configRefName") val configRefName: String? = null
)
