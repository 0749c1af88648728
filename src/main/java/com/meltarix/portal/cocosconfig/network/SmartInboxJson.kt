/*
 * Maps the smart inbox section of a JSON config onto Boolean feature flags, with each
 * @JsonProperty naming the exact key Jackson reads for that property.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All thirteen flags default to false, so an instance built without a value for a flag treats that
 * feature as switched off. Callers can read every flag directly, because none of them is nullable.
 */
data class SmartInboxJson(
    @JsonProperty("smartInboxSettingsEnabled") val smartInboxSettingsEnabled: Boolean = false,
    @JsonProperty("tntSmartViewEnabled") val tntSmartViewEnabled: Boolean = false,
    @JsonProperty("tntMyOrdersEnabled") val tntMyOrdersEnabled: Boolean = false,
    @JsonProperty("energySmartViewEnabled") val energySmartViewEnabled: Boolean = false,
    @JsonProperty("energySmartViewLinkEnabled") val energySmartViewLinkEnabled: Boolean = false,
    @JsonProperty("newsletterSmartViewEnabled") val newsletterSmartViewEnabled: Boolean = false,
    @JsonProperty("newsletterTeaserSmartViewEnabled") val newsletterTeaserSmartViewEnabled: Boolean = false,
    @JsonProperty("newsletterCategoryEnabled") val newsletterCategoryEnabled: Boolean = false,
    @JsonProperty("generalCategoryEnabled") val generalCategoryEnabled: Boolean = false,
    @JsonProperty("smartInboxWizardEnabled") val smartInboxWizardEnabled: Boolean = false,
    @JsonProperty("smartInboxWizardDrawerEntryEnabled") val smartInboxWizardDrawerEntryEnabled: Boolean = false,
    @JsonProperty("smartInboxWizardShowOnAppStart") val smartInboxWizardShowOnAppStart: Boolean = false,
    @JsonProperty("socialCategoryEnabled") val socialCategoryEnabled: Boolean = false
)
