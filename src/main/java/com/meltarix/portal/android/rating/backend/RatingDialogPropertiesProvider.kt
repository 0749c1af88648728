/*
 * Builds the facts sent with the rating dialog config request, from the app start count and the
 * values kept in RatingDialogStorage.
 */
package com.meltarix.portal.android.rating.backend

/**
 * The facts about the rating dialog that the remote config decides on.
 */
class RatingDialogPropertiesProvider(
    private val storage: RatingDialogStorage,
    private val appStartCount: Int
) {

    /**
     * lastDisplayed is stored in milliseconds and sent in whole seconds by integer division:
     * 1_700_000_123_456 becomes 1_700_000_123. A dialog that was never shown gives 0.
     */
    fun createRatingDialogProperties(): Map<String, Any> = mapOf(
        "appStartCount" to appStartCount,
        "displayCount" to storage.displayCount,
        "lastDisplayed" to storage.lastDisplayed / MILLIS_PER_SECOND,
        "completed" to storage.isCompleted
    )

    companion object {
        private const val MILLIS_PER_SECOND = 1000L
    }
}
