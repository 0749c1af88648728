/*
 * Holds one share's owner, hash, name, PIN flag, times and permissions, and carries it between
 * Android components through a hand-written Parceler. A secondary constructor accepts a nullable
 * expiration and stores -1 in its place. The write and create methods must handle the fields in
 * the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectedShare(
    val ownerName: String,
    val shareHash: String,
    val resourceType: String,
    val name: String,
    val hasPin: Boolean,
    val shareExpirationMillis: Long,
    val shareCreationMillis: Long?,
    val writable: Boolean,
    val readable: Boolean,
    val deletable: Boolean
) : Parcelable {

    /**
     * This overload takes a nullable expiration; when it is null, -1 is stored instead, so the
     * property is never null.
     */
    constructor(
        ownerName: String,
        shareHash: String,
        resourceType: String,
        name: String,
        hasPin: Boolean,
        shareExpirationMillis: Long?,
        shareCreationMillis: Long?,
        writable: Boolean,
        readable: Boolean,
        deletable: Boolean
    ) : this(
        ownerName,
        shareHash,
        resourceType,
        name,
        hasPin,
        shareExpirationMillis ?: -1L,
        shareCreationMillis,
        writable,
        readable,
        deletable
    )

    companion object : Parceler<ConnectedShare> {
        // Each boolean is stored as a single byte, 1 for true and 0 for false. A null creation
        // time is written as -1.
        override fun ConnectedShare.write(parcel: Parcel, flags: Int) {
            parcel.writeString(ownerName)
            parcel.writeString(shareHash)
            parcel.writeString(resourceType)
            parcel.writeString(name)
            parcel.writeByte(if (hasPin) 1 else 0)
            parcel.writeLong(shareExpirationMillis)
            parcel.writeLong(shareCreationMillis ?: -1L)
            parcel.writeByte(if (writable) 1 else 0)
            parcel.writeByte(if (readable) 1 else 0)
            parcel.writeByte(if (deletable) 1 else 0)
        }

        // Fields are read back in the same order they were written. The creation time comes back
        // as the raw long, so a value written as -1 arrives as -1.
        override fun create(parcel: Parcel): ConnectedShare {
            return ConnectedShare(
                ownerName = parcel.readString()!!,
                shareHash = parcel.readString()!!,
                resourceType = parcel.readString()!!,
                name = parcel.readString()!!,
                hasPin = parcel.readByte().toInt() != 0,
                shareExpirationMillis = parcel.readLong(),
                shareCreationMillis = parcel.readLong(),
                writable = parcel.readByte().toInt() != 0,
                readable = parcel.readByte().toInt() != 0,
                deletable = parcel.readByte().toInt() != 0
            )
        }
    }
}
