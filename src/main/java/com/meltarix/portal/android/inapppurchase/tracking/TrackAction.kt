/*
 * Lists the screen view, user actions and purchase outcomes that are passed to
 * TrackIapActionListener.trackAction.
 */
package com.meltarix.portal.android.inapppurchase.tracking

/**
 * What happened on the purchase screen, for tracking.
 */
enum class TrackAction {
    VIEW_LANDING_PAGE,
    ACTION_EXIT,
    ACTION_PURCHASE,
    EVENT_PURCHASE_SUCCESS,
    EVENT_PURCHASE_CANCELED_BY_USER,
    EVENT_PURCHASE_FAILED
}
