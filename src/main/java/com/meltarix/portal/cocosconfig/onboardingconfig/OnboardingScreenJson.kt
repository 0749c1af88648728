package com.meltarix.portal.cocosconfig.onboardingconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One screen of the onboarding wizard, for one permission; [type] "video" plays the intro video.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingScreenJson(
    @param:JsonProperty("description") val description: String? = null,
    @param:JsonProperty("title") val title: String? = null,
    @param:JsonProperty("showTestimonials") val showTestimonials: Boolean = true,
    @param:JsonProperty("skippable") val skippable: Boolean = false,
    @param:JsonProperty("showNewBadge") val showNewBadge: Boolean = true,
    @param:JsonProperty("permissionName") val permissionName: String? = null,
    @param:JsonProperty("position") val position: Int = -1,
    @param:JsonProperty("type") val type: String? = null
)
