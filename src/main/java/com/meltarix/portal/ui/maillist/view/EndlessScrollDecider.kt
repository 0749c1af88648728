/*
 * Decides from a single scroll step whether to load more mails: only a downward step, over a
 * non-empty list, whose last visible row is within five rows of the end.
 */
package com.meltarix.portal.ui.maillist.view

import javax.inject.Inject

/**
 * Decides when the mail list, scrolled down near its end, should load the next mails.
 */
class EndlessScrollDecider @Inject constructor() {

    /**
     * True when the list moves down and the last visible row is within [VISIBLE_THRESHOLD] rows of
     * the end.
     */
    fun shouldLoadMoreMails(dy: Int, lastVisibleItemPosition: Int, itemCount: Int): Boolean =
        dy > 0 && itemCount > 0 && lastVisibleItemPosition >= itemCount - 1 - VISIBLE_THRESHOLD

    companion object {
        /**
         * Example: with 40 rows, loading starts once row 34 is the last visible one, since 40 - 1
         * - 5 = 34.
         */
        private const val VISIBLE_THRESHOLD = 5
    }
}
