/*
 * Data class, so two infos are equal when all four constructor values match.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

/**
 * Header information of an opened external share: its expiration (-1 for none), whether it may be
 * written, and whether the header can be and is expanded. A share's root has no header.
 */
data class ShareInfo(
    val expirationMillis: Long,
    val isWritable: Boolean,
    val isExpandable: Boolean,
    val isExpanded: Boolean
) {
    /**
     * These aliases are computed from isWritable and isExpandable. They are not constructor
     * properties, so they take no part in equals, copy or component functions.
     */
    val writeable: Boolean get() = isWritable
    val isEnabled: Boolean get() = isExpandable
}
