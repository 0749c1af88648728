package com.meltarix.portal.android.mail.trusteddialog.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.meltarix.portal.android.mail.trusteddialog.database.entities.TrustedDialogEntity

@Dao
interface TrustedDialogDao {
    @Query("SELECT * FROM trusted_dialog")
    fun getAll(): List<TrustedDialogEntity>

    @Query("DELETE FROM trusted_dialog")
    fun deleteAll()

    @Insert
    fun insertAll(faqEntities: List<TrustedDialogEntity>)

    /**
     * Matches the id exactly, so % and _ in the id are taken literally.
     * LIMIT 1 returns at most one row.
     */
    @Query("SELECT * FROM trusted_dialog where trustedId = :trustedId LIMIT 1")
    fun findConfigForId(trustedId: String): TrustedDialogEntity?

    @Transaction
    fun updateTrustedDialogEntities(trustedDialogEntities: List<TrustedDialogEntity>) {
        // Full replace inside one transaction, so readers never see an empty table between the
        // delete and the insert.
        deleteAll()
        insertAll(trustedDialogEntities)
    }
}
