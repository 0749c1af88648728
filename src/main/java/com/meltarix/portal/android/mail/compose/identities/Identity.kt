/*
 * Room table row for one sender identity of an account, with a factory for a locally built
 * default. The factory fills uri and entryDate with empty strings and tags the row with LOCAL,
 * which IdentityDao uses to find and delete such rows.
 */
package com.meltarix.portal.android.mail.compose.identities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * IdentityDao embeds this value in a raw SQL string, so changing it changes which rows
 * removeLocalFallbackIdentities deletes.
 */
internal const val LOCAL = "LOCAL"

@Entity(tableName = "identities")
data class Identity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "account_id")
    val accountId: Long,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "email")
    val email: String,

    @ColumnInfo(name = "is_default_sender")
    val isDefaultSender: Boolean = false,

    @ColumnInfo(name = "is_default_receiver")
    val isDefaultReceiver: Boolean = false,

    @ColumnInfo(name = "pgp_enabled")
    val hasPGPEnabled: Boolean = false,

    val type: String,

    val uri: String,

    val entryDate: String,

    @ColumnInfo(name = "is_deletable")
    val isDeletable: Boolean,

    @ColumnInfo(name = "signature")
    val signature: String? = null,
) {
    companion object {
        /**
         * Leaves id at 0 so Room assigns one on insert; the row is default for both sending and
         * receiving and is marked not deletable.
         */
        @JvmStatic
        fun localFallbackIdentity(accountId: Long, name: String, email: String, signature: String?) =
            Identity(
                accountId = accountId,
                name = name,
                email = email,
                isDefaultSender = true,
                isDefaultReceiver = true,
                type = LOCAL,
                uri = "",
                entryDate = "",
                isDeletable = false,
                signature = signature
            )
    }
}
