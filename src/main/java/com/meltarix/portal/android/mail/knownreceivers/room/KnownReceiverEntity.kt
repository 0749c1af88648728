package com.meltarix.portal.android.mail.knownreceivers.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "known_receiver")
data class KnownReceiverEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Long? = null,

        @ColumnInfo(name = "email_address")
        val emailAddress: String,

        @ColumnInfo(name = "display_name")
        val displayName: String?,

        @ColumnInfo(name = "contacted_count")
        var contactedCount: Int,

        // flag to be called "show images" currently, but can potentially be used for other flags
        @ColumnInfo(name = "show_images")
        var showImages: Boolean
) {
    /**
     * Ignore keeps Room on the primary constructor; this one passes a null id, so Room generates
     * the key on insert.
     */
    @Ignore
    constructor(
            email: String,
            displayName: String?,
            contactedCount: Int,
            showImages: Boolean) : this(null, email, displayName, contactedCount, showImages)
}
