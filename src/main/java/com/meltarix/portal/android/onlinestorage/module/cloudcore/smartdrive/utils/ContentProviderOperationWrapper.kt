/*
 * Pairs a ContentProviderOperation with a log description and the accepted range of affected rows,
 * which isCountAccepted checks.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import android.content.ContentProviderOperation

/**
 * A database operation with a description for the log and the number of rows it may affect; a
 * result outside [minAffectedRows]..[maxAffectedRows] fails the sync. Inserts are not counted.
 */
data class ContentProviderOperationWrapper @JvmOverloads constructor(
    val description: String,
    val operation: ContentProviderOperation,
    val minAffectedRows: Int = 0,
    val maxAffectedRows: Int = Int.MAX_VALUE
) {
    /**
     * A null count is always accepted. With min 1 and max 1, a count of 0 or 2 is rejected.
     */
    fun isCountAccepted(count: Int?): Boolean = count == null || count in minAffectedRows..maxAffectedRows
}
