/*
 * Represents one saved search of an account and moves its fields to and from ContentValues.
 * toPermanentSearch builds a fresh entity, and updateByValues later patches the mutable fields in
 * place.
 */
package com.meltarix.portal.android.database.room.entities

import android.content.ContentValues

data class PermanentSearchEntity(
    val id: Long = 0,
    val accountId: Long,
    var name: String,
    var localMetaQuery: String,
    var remoteJsonQuery: String,
    val searchType: PermanentSearchType,
    var unreadCount: Int,
    var totalMailCount: Int
) {
    companion object {
        /**
         * Only accountId, name and searchType are read from the values. Both queries start empty
         * and both counts start at zero. A searchType code with no matching entry makes the !!
         * throw.
         */
        fun ContentValues.toPermanentSearch(): PermanentSearchEntity {
            return PermanentSearchEntity(
                accountId = getAsLong("accountId"),
                name = getAsString("name"),
                localMetaQuery = "",
                remoteJsonQuery = "",
                searchType = PermanentSearchType.fromInt(getAsInteger("searchType"))!!,
                unreadCount = 0,
                totalMailCount = 0
            )
        }
    }

    /**
     * Copies only the keys that are present, so id, accountId and searchType never change here.
     */
    fun updateByValues(values: ContentValues) {
        if (values.containsKey("name")) {
            name = values.getAsString("name")
        }

        if (values.containsKey("unreadCount")) {
            unreadCount = values.getAsInteger("unreadCount")
        }

        if (values.containsKey("totalMailCount")) {
            totalMailCount = values.getAsInteger("totalMailCount")
        }

        if (values.containsKey("remoteJsonQuery")) {
            remoteJsonQuery = values.getAsString("remoteJsonQuery")
        }

        if (values.containsKey("localMetaQuery")) {
            localMetaQuery = values.getAsString("localMetaQuery")
        }
    }
}
