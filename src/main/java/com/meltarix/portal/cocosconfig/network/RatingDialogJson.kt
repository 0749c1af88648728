/*
 * Jackson model of which rating flow to show; a missing ratingType gives RatingType.DIALOG.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.manager.RatingType

data class RatingDialogJson(
    @param:JsonProperty("ratingType") val ratingType: RatingType = RatingType.DIALOG
)
