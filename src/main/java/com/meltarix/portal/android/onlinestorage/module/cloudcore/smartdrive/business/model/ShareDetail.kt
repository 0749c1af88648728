/*
 * Turns a server share into a flat, parcelable value for passing between Android components.
 * from() copies the fields of a ResponseShare and its permission, and writeToParcel and the parcel
 * constructor move the same seven values in the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The share link of a resource with its settings; [expirationDate] is -1 for a link that does not
 * expire.
 */
data class ShareDetail(
    val resourceId: String,
    val shareId: String?,
    val pin: String?,
    val expirationDate: Long,
    val writable: Boolean,
    val hasPin: Boolean,
    val notificationsEnabled: Boolean
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. resourceId is read with !!, so a parcel holding null there would
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(shareId)
        parcel.writeString(pin)
        parcel.writeLong(expirationDate)
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats only 1
        // as true.
        parcel.writeByte(if (writable) 1 else 0)
        parcel.writeByte(if (hasPin) 1 else 0)
        parcel.writeByte(if (notificationsEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * from() maps a missing expiry to -1, so expirationMillis null gives expirationDate -1. It
     * takes writable and notificationsEnabled from the share's permission.
     */
    companion object {
        /**
         * The detail of a share as the server describes it.
         */
        @JvmStatic
        fun from(resourceId: String, share: ResponseShare): ShareDetail = ShareDetail(
            resourceId,
            share.shareId,
            share.pin,
            share.expirationMillis ?: -1L,
            share.resourcePermission.writable,
            share.hasPin,
            share.resourcePermission.notificationsEnabled
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ShareDetail> = object : Parcelable.Creator<ShareDetail> {
            override fun createFromParcel(parcel: Parcel): ShareDetail = ShareDetail(parcel)

            override fun newArray(size: Int): Array<ShareDetail?> = arrayOfNulls(size)
        }
    }
}
