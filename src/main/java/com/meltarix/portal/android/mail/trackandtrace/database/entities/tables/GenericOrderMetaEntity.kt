/*
 * Room row for one entry of the orders list, in a table with snake_case column names. The primary
 * key is id alone, so an order row and a single-mail row can never share an id. modificationTime
 * is stored in the column named date, and markToDelete defaults to false for rows built from
 * server data.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * One row of the orders list: an order, or a single shopping mail (type "mail", referenceId is
 * then the mail's id). Rows the user deleted are marked until the server confirms.
 */
@Entity(tableName = "generic_order_meta_table")
data class GenericOrderMetaEntity(
    @PrimaryKey
    @ColumnInfo(name = "generic_order_id")
    val id: String,
    @ColumnInfo(name = "account_uid")
    val accountUid: String,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "reference_id")
    val referenceId: String,
    @ColumnInfo(name = "date")
    val modificationTime: Date?,
    @ColumnInfo(name = "mark_to_delete")
    val markToDelete: Boolean = false,
    @ColumnInfo(name = "last_changed")
    val lastChanged: Date? = null
) {
    /**
     * Same value as id under the order's name; it has no backing field, so it adds no column.
     */
    val genericOrderId: String get() = id
}
