/*
 * Lets an attachment status travel in a Parcel as its int value. It is read back through the
 * companion creator, which looks the int up in a table built from all values.
 */
package com.meltarix.portal.android.mail.compose.data.attachment

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether an attachment's content is on the device: a forwarded attachment starts as
 * NOT_DOWNLOADED, a copy or download running is IN_PROGRESS.
 */
enum class AttachmentStatus(val value: Int) : Parcelable {
    NOT_DOWNLOADED(0),
    IN_PROGRESS(1),
    DOWNLOADED(2);

    companion object CREATOR : Parcelable.Creator<AttachmentStatus> {
        /**
         * Built once from values(); each constant's int is distinct, so 0, 1 and 2 map back to one
         * constant each.
         */
        private val map = values().associateBy(AttachmentStatus::value)
        /**
         * Returns null for any int outside 0..2.
         */
        fun fromInt(type: Int) = map[type]

        /**
         * An int with no matching status makes the !! throw, so the parcel must have been written
         * by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentStatus = fromInt(parcel.readInt())!!

        override fun newArray(size: Int): Array<AttachmentStatus?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int = 0
}
