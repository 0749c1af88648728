/*
 * Immutable result of the drawer visibility decision, holding four category entry states plus
 * teaser and collapsed flags; the smart inbox section counts as visible when at least one category
 * is not GONE.
 */
package com.meltarix.portal.manager

import com.meltarix.portal.manager.SmartInboxNavDrawerEntryState.GONE

data class SmartInboxNavDrawerEntriesVisibility(
    private val teaserVisible: Boolean,
    val ordersCategoryState: SmartInboxNavDrawerEntryState,
    val newsletterCategoryState: SmartInboxNavDrawerEntryState,
    val generalCategoryState: SmartInboxNavDrawerEntryState,
    val socialMediaCategoryState: SmartInboxNavDrawerEntryState,
    val collapsed: Boolean
) {
    /**
     * Recomputed on each read from the four states, so the teaser-only result, where all four are
     * GONE, hides the section.
     */
    val isSmartInboxSectionVisible: Boolean
            get() {
                return ordersCategoryState != GONE
                    || generalCategoryState != GONE
                    || newsletterCategoryState != GONE
                    || socialMediaCategoryState != GONE
            }

    val isTeaserVisible: Boolean
            get() = teaserVisible
}
