/*
 * Two column names for navigation drawer meta entries, without a Uri.
 */
package com.meltarix.portal.android.database.room.contract

internal object NavDrawerMetaContract {
    const val id = "_id"
    const val referenceId = "reference_id"
}
