/*
 * Jackson model of the feedback dialog switch and its showAfterXDaysOfCrash count, defaulting to
 * off and 0.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedbackDialogJson(
    @param:JsonProperty("showFeedbackDialog") val showFeedbackDialog: Boolean = false,
    @param:JsonProperty("showAfterXDaysOfCrash") val showAfterXDaysOfCrash: Long = 0
)
