package com.meltarix.portal.android.database.room

import com.meltarix.portal.android.database.room.dao.MailDao

/**
 * Component interface for querying Dagger for mail Database related dependencies
 */
interface RoomDatabaseComponent {
    /**
     * Lets callers get the DAO through this interface without seeing the database type.
     */
    fun getMailDao(): MailDao
}
