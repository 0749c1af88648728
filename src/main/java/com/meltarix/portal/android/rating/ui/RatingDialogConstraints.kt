/*
 * A single-method fun interface, so a Kotlin lambda can be passed to setRatingDialogConstraints.
 */
package com.meltarix.portal.android.rating.ui

/**
 * What the hosting app requires before the rating dialog may be shown.
 */
fun interface RatingDialogConstraints {
    fun dialogHostConstraintsSatisfied(): Boolean
}
