/*
 * Hooks the rating dialog fragment calls: once on a first display, once for each button pressed,
 * and when the dialog is cancelled.
 */
package com.meltarix.portal.android.rating.ui

/**
 * Told what the user does with the rating dialog.
 */
interface RatingCallback {
    fun onRatingDialogDisplayed()

    fun onRatingDialogPositiveButtonClicked()

    fun onRatingDialogNegativeButtonClicked()

    fun onRatingDialogNeutralButtonClicked()

    fun onRatingDialogDismissed()
}
