/*
 * Looked up on the fragment's activity; an activity that does not implement it receives no
 * callbacks.
 */
package com.meltarix.portal.android.rating.ui

/**
 * The activity that shows the rating dialog hands out its callback.
 */
interface RatingCallbackProvider {
    fun getRatingCallback(): RatingCallback
}
