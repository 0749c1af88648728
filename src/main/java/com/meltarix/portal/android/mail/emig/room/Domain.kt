package com.meltarix.portal.android.mail.emig.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A mail domain and whether it is a trusted (E-Mail made in Germany) domain.
 */
@Entity(tableName = "domain")
data class Domain(
    @PrimaryKey
    @ColumnInfo(name = "domain_name")
    val domainName: String,
    @ColumnInfo(name = "is_trusted")
    val isTrusted: Boolean
)
