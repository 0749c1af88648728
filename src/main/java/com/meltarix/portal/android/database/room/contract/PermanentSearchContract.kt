/*
 * Names the saved search table's columns and gives it a path-only Uri.
 */
package com.meltarix.portal.android.database.room.contract

import android.net.Uri

object PermanentSearchContract {
    const val id = "_id"
    const val name = "name"
    const val remoteJsonQuery = "remoteJsonQuery"
    const val localMetaQuery = "localMetaQuery"
    const val searchType = "searchType"
    const val unreadCount = "unreadCount"
    /**
     * The constant is totalCount, but the stored name is "totalMailCount".
     */
    const val totalCount = "totalMailCount"
    const val accountId = "accountId"
    internal val PERMANENT_SEARCH_URI: Uri = Uri.parse("/permanent_search")
}
