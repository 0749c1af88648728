/*
 * Builds one comparator from three keys and returns a sorted copy of the list.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * Sorts resource lists as the user chose: folders first, then by the sort order's field and
 * direction (names compared without case and accents).
 */
class ResourceListSorter {

    fun getSortedList(resources: List<Resource>, sortOrder: SortOrder): List<Resource> {
        // The first matching isBy check wins, and the normalized name is the fallback when none
        // match.
        val byField: Comparator<Resource> = when {
            sortOrder.isBySize() -> compareBy { it.size }
            sortOrder.isByModificationDate() -> compareBy { it.modificationMillis }
            sortOrder.isByCreationDate() -> compareBy { it.creationMillis }
            sortOrder.isByType() -> compareBy { it.mimeType }
            else -> compareBy { it.normalizedName }
        }
        // Only the field key is reversed, so folders still come first and the name tiebreak stays
        // ascending. For example, descending by size with folder A and files b(10), c(10), d(5)
        // gives A, b, c, d.
        val directed = if (sortOrder.isAscending()) byField else byField.reversed()
        val foldersFirst = compareBy<Resource> { if (it.isContainer) 0 else 1 }
        // sortedWith returns a new list from a stable sort and leaves the input list unchanged.
        return resources.sortedWith(foldersFirst.then(directed).thenBy { it.normalizedName })
    }
}
