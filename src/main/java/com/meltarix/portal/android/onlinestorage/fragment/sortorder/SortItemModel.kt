/*
 * Maps each sort field offered in the dialog to the SortOrder of each of its two directions, and
 * back again. getSortOrder turns a field plus a direction into a SortOrder, and fromSortOrder
 * finds the field of an existing order, so the two translate in both directions.
 */
package com.meltarix.portal.android.onlinestorage.fragment.sortorder

import androidx.annotation.StringRes
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder

/**
 * The fields a resource list can be sorted by, as offered in the sort order dialog, with their
 * label and the direction a first click on them sorts in.
 */
enum class SortItemModel(
    @StringRes val title: Int,
    val isDefaultAscending: Boolean,
    private val ascending: SortOrder,
    private val descending: SortOrder
) {
    NAME(R.string.cloud_sort_item_name, true, SortOrder.NAME_ASC, SortOrder.NAME_DESC),
    TYPE(R.string.cloud_sort_item_type, true, SortOrder.TYPE_ASC, SortOrder.TYPE_DESC),
    /**
     * Size and the dates start descending: a first click on SIZE uses getSortOrder(false), which
     * gives SIZE_DESC.
     */
    SIZE(R.string.cloud_sort_item_size, false, SortOrder.SIZE_ASC, SortOrder.SIZE_DESC),
    CREATION_DATE(R.string.cloud_sort_item_creation_date, false, SortOrder.CREATION_DATE_ASC, SortOrder.CREATION_DATE_DESC),
    MODIFICATION_DATE(R.string.cloud_sort_item_modification_date, false, SortOrder.MODIFICATION_DATE_ASC, SortOrder.MODIFICATION_DATE_DESC);

    fun getSortOrder(isAscending: Boolean): SortOrder = if (isAscending) ascending else descending

    companion object {
        /**
         * The item of a sort order; the plain orders without direction belong to their field.
         */
        @JvmStatic
        fun fromSortOrder(sortOrder: SortOrder): SortItemModel = when {
            sortOrder.isByName() -> NAME
            sortOrder.isByType() -> TYPE
            sortOrder.isBySize() -> SIZE
            sortOrder.isByModificationDate() -> MODIFICATION_DATE
            else -> CREATION_DATE
        }
    }
}
