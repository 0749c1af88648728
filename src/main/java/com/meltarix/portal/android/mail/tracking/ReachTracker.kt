/*
 * The contract the app drives from activity lifecycle callbacks and from the consent flow to count
 * sessions and views.
 */
package com.meltarix.portal.android.mail.tracking

/**
 * The reach measurement: counts app sessions (activity start and stop) and page views.
 */
interface ReachTracker {

    fun onActivityStart()

    fun onActivityStop()

    /**
     * Stores the user's choice: with optedOut true nothing is measured any more.
     */
    fun setConsentValue(optedOut: Boolean)
}
