package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * An order of an account with the uids of its mails and the ids of its shipments.
 */
@Entity(tableName = "GenericOrder")
data class GenericOrderEntity(
    @PrimaryKey
    @ColumnInfo(name = "genericOrderId")
    val genericOrderId: String,
    @ColumnInfo(name = "accountUid")
    val accountUid: String,
    @ColumnInfo(name = "source")
    val source: String?,
    @ColumnInfo(name = "creationTime")
    val creationTime: Date,
    @ColumnInfo(name = "modificationTime")
    val modificationTime: Date?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "unreadMailCounts")
    val unreadMailCounts: Int,
    @ColumnInfo(name = "mailUids")
    val mailUids: List<String>,
    @ColumnInfo(name = "shipmentIds")
    val shipmentIds: List<String>
)
