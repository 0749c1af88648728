package com.meltarix.portal.android.mail.draftsync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A draft of an account; its content is in its revisions. uid is the server's id once the draft
 * was uploaded.
 */
@Entity(tableName = "Draft", indices = [Index("accountId"), Index("uid")])
data class Draft(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "uid")
    val uid: String?,
    @ColumnInfo(name = "accountId")
    val accountId: Long,
    @ColumnInfo(name = "isRead")
    var isRead: Boolean = true,
    @ColumnInfo(name = "isFlagged")
    var isFlagged: Boolean = false,
    @ColumnInfo(name = "isQueued")
    val isQueued: Boolean = false,
    @ColumnInfo(name = "hiddenState")
    val hiddenState: Int = HiddenState.VISIBLE.ordinal,
    @ColumnInfo(name = "lastHiddenState")
    val lastHiddenState: Int = HiddenState.VISIBLE.ordinal
)
