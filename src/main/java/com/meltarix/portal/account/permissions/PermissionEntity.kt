/*
 * Room row for one named permission of one account, with its status and version; id is generated
 * on insert, and a unique index allows one row per (accountUuid, name).
 */
package com.meltarix.portal.account.permissions

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "permissions",
    indices = [Index("id"), Index(value = ["accountUuid", "name"], unique = true)]
)
data class PermissionEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    val accountUuid: String,
    val name: String,
    val status: Int,
    val version: String
)
