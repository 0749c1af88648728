package com.meltarix.portal.android.rating.backend

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The rating dialog's remote config: whether the dialog is to be shown now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RatingDialogDocument(
    @param:JsonProperty("showRatingDialog") val showRatingDialog: Boolean = false
)
