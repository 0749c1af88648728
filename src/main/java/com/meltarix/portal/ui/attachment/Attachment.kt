/*
 * Holds one mail attachment's data and lets it cross process or component boundaries as an Android
 * Parcelable. The Parcel constructor reads the fields in exactly the order and with exactly the
 * types that writeToParcel writes them. The CREATOR companion connects both halves to the
 * Parcelable contract. Some fields are var, so holders can update them after construction.
 */
package com.meltarix.portal.ui.attachment

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Attachment(
    val id: Long,
    val name: String,
    val attachmentUri: String?,
    var temporaryUriFactoryUri: String?,
    var attachmentLocalPathUri: Uri?,
    val size: Long,
    val attachmentId: Long,
    var accountId: Long,
    var status: Int,
    var action: Int,
    var androidStoreData: String?,
    val mailId: Long,
    val contentType: String,
    val cid: String?,
    val inline: Boolean
) : Parcelable {
    /**
     * Every read must match writeToParcel field for field. Reordering either side shifts all later
     * values. The !! on name and contentType makes a parcel carrying null there throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(attachmentUri)
        parcel.writeString(temporaryUriFactoryUri)
        parcel.writeParcelable(attachmentLocalPathUri, flags)
        parcel.writeLong(size)
        parcel.writeLong(attachmentId)
        parcel.writeLong(accountId)
        parcel.writeInt(status)
        parcel.writeInt(action)
        parcel.writeString(androidStoreData)
        parcel.writeLong(mailId)
        parcel.writeString(contentType)
        parcel.writeString(cid)
        // inline travels as a byte, 1 or 0, and reads back true for any nonzero byte.
        parcel.writeByte(if (inline) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory by the name CREATOR, so renaming this companion breaks
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
