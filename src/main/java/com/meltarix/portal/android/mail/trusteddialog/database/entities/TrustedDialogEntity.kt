package com.meltarix.portal.android.mail.trusteddialog.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The display settings for one trusted logo id.
 */
@Entity(tableName = "trusted_dialog")
data class TrustedDialogEntity(
    @PrimaryKey
    val trustedId: String,
    val showAvatars: Boolean,
    val showSenderNameImages: Boolean,
    val avatarUrl: String?
)
