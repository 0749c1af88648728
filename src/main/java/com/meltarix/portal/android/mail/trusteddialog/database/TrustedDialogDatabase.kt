/*
 * Room database declaration with one entity at schema version 1; exportSchema is off, so no schema
 * file is written.
 */
package com.meltarix.portal.android.mail.trusteddialog.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao
import com.meltarix.portal.android.mail.trusteddialog.database.entities.TrustedDialogEntity

/**
 * The per-sender display settings for trusted mails, as last downloaded from CoCoS.
 */
@Database(entities = [TrustedDialogEntity::class], version = 1, exportSchema = false)
abstract class TrustedDialogDatabase : RoomDatabase() {
    /**
     * Room supplies the implementation; the DAO is obtained only through this method.
     */
    abstract fun trustedDialogDao(): TrustedDialogDao
}
