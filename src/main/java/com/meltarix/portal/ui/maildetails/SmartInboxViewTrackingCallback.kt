/*
 * Paired callbacks through which a page reacts as it comes into and goes out of view in the pager.
 */
package com.meltarix.portal.ui.maildetails

/**
 * A smart inbox view inside the mail view, told when its page of the pager becomes visible or
 * invisible (for tracking).
 */
interface SmartInboxViewTrackingCallback {
    fun onPageVisible()

    fun onPageInvisible()
}
