/*
 * Room row for one order of an account, keyed by genericOrderId and tied to its account by
 * accountUid. The List<String> and Date columns need the database's type converters to be stored.
 * The shipment ids are kept here as a list, and are also linked through
 * GenericOrderShipmentCrossRefEntity, which the relation classes join on.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * An order of an account with the uids of its mails and the ids of its shipments. Built under the
 * server mapping's names (id, unreadMailsCount, mailIds), read under the names of the stored columns.
 */
@Entity(tableName = "GenericOrder")
data class GenericOrderEntity(
    @PrimaryKey
    @ColumnInfo(name = "genericOrderId")
    val id: String,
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
    val unreadMailsCount: Int,
    @ColumnInfo(name = "mailUids")
    val mailIds: List<String>,
    @ColumnInfo(name = "shipmentIds")
    val shipmentIds: List<String>
) {
    /**
     * These getters have no backing field, so they add no columns. They only give the constructor
     * values again under the column names, so genericOrderId always equals id, and mailUids is the
     * same list as mailIds.
     */
    val genericOrderId: String get() = id
    val unreadMailCounts: Int get() = unreadMailsCount
    val mailUids: List<String> get() = mailIds
}
