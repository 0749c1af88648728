/*
 * Lists the places an attachment can come from. Each constant carries an integer code, and only
 * that code is written to and read from a Parcel. The companion object is both the Parcelable
 * creator and the lookup from a code back to its constant.
 */
package com.meltarix.portal.android.mail.compose.data.attachment

import android.os.Parcel
import android.os.Parcelable

enum class AttachmentSource(val value: Int) : Parcelable {
    LOCAL_FILESYSTEM(0),
    SMART_DRIVE(1),
    FORWARDED(2);

    companion object CREATOR : Parcelable.Creator<AttachmentSource> {
        private val map = values().associateBy(AttachmentSource::value)
        /**
         * Returns null for a code that no constant has, such as fromInt(3).
         */
        fun fromInt(type: Int) = map[type]

        override fun createFromParcel(parcel: Parcel): AttachmentSource {
            // An unknown code read from the parcel makes the non-null assertion throw.
            return fromInt(parcel.readInt())!!
        }

        override fun newArray(size: Int): Array<AttachmentSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }
}
