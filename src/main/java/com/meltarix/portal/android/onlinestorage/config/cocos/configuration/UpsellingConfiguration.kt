package com.meltarix.portal.android.onlinestorage.config.cocos.configuration

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param percentage upselling threshold percentage, 80 by default.
 * @param percentageIncrement increment of the threshold percentage, 5 by default.
 */
data class UpsellingConfiguration(
    @JsonProperty("percentage")
    val percentage: Int = 80,

    @JsonProperty("percentageIncrement")
    val percentageIncrement: Int = 5,

    @JsonProperty("useOttUpsell")
    val useOttUpsell: Boolean?,
)
