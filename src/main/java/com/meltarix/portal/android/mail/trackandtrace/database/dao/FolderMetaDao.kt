/*
 * Reads the lastSyncedTime stored for one account in FolderMeta as a suspending call, matching
 * rows by accountUid, so an account without a row gives null.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity

@Dao
internal abstract class FolderMetaDao : BaseDao<FolderMetaEntity>() {

    /**
     * Null when the orders of the account were never loaded.
     */
    @Query("SELECT lastSyncedTime FROM FolderMeta WHERE accountUid = :accountUid")
    abstract suspend fun getLastSynced(accountUid: String): Long?
}
