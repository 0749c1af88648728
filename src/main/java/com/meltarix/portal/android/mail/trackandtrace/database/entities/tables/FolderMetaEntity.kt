package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * When the orders of an account were last loaded from the server.
 */
@Entity(tableName = "FolderMeta")
data class FolderMetaEntity(
    @PrimaryKey
    @ColumnInfo(name = "accountUid")
    val accountUid: String,
    @ColumnInfo(name = "lastSyncedTime")
    val lastSyncedTime: Date? = Date()
)
