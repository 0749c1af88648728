/*
 * Describes one attachment on the compose screen (its name, ids, sizes, three URIs, a temporary
 * UUID, source and status) and makes it Parcelable. writeToParcel writes the fields in a fixed
 * order. The Parcel constructor reads them back in exactly that order, and CREATOR rebuilds each
 * instance through that constructor. A placeholder entry is recognised by a reserved name combined
 * with the IN_PROGRESS status.
 */
package com.meltarix.portal.android.mail.compose.data.attachment

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ComposeAttachmentRepresentation(
    val name: String?,
    val id: Long?,
    val contentType: String?,
    val size: Long?,
    val base64EncodedSize: Long,
    val uri: Uri,
    val localUri: Uri,
    val thumbnailUri: Uri,
    val temporaryUuid: String,
    val attachmentSource: AttachmentSource,
    val attachmentStatus: AttachmentStatus
) : Parcelable {
    /**
     * The nullable id and size go through readValue, so a null written by writeValue comes back as
     * null. The URIs, UUID, source and status are non-null and throw if they are missing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readLong(),
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readString() as String,
        parcel.readParcelable(AttachmentSource::class.java.classLoader)!!,
        parcel.readParcelable(AttachmentStatus::class.java.classLoader)!!
    )

    /**
     * Any change to this order must be made in the Parcel constructor as well. Otherwise each
     * field is read into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(id)
        parcel.writeString(contentType)
        parcel.writeValue(size)
        parcel.writeLong(base64EncodedSize)
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(localUri, flags)
        parcel.writeParcelable(thumbnailUri, flags)
        parcel.writeString(temporaryUuid)
        parcel.writeParcelable(attachmentSource, flags)
        parcel.writeParcelable(attachmentStatus, flags)
    }

    /**
     * Both checks must pass. An attachment with the reserved name but any status other than
     * IN_PROGRESS is not treated as a placeholder.
     */
    fun isPlaceHolderAttachment(): Boolean {
        return name == PLACEHOLDER_ATTACHMENT && attachmentStatus == AttachmentStatus.IN_PROGRESS
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComposeAttachmentRepresentation> {
        const val PLACEHOLDER_ATTACHMENT = "placeholder_attachment"

        override fun createFromParcel(parcel: Parcel): ComposeAttachmentRepresentation {
            return ComposeAttachmentRepresentation(parcel)
        }

        override fun newArray(size: Int): Array<ComposeAttachmentRepresentation?> {
            return arrayOfNulls(size)
        }
    }
}
