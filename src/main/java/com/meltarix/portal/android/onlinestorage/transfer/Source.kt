/*
 * Models an upload source as a parcelable sealed type with two forms. One is a manually chosen URI
 * that may point to an existing resource. The other is an automatically found media item with a
 * media id, a date taken and a file type code. Each form writes its own fields to a Parcel, and
 * its CREATOR must read them back in the same order. Values a form lacks come back as fixed
 * defaults.
 */
package com.meltarix.portal.android.onlinestorage.transfer

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef

sealed class Source : Parcelable {

    /**
     * Source-retention IntDef that limits fileType to VIDEO, PHOTO or OTHER. Only lint checks it,
     * not the runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [VIDEO, PHOTO, OTHER])
    annotation class FileType

    abstract val uri: Uri

    abstract val existingResourceId: String?

    abstract val mediaId: Long

    abstract val dateTaken: Long

    abstract val fileType: Int

    data class Manual @JvmOverloads constructor(
        override val uri: Uri,
        override val existingResourceId: String? = null
    ) : Source() {

        override val mediaId: Long
            get() = UNDEFINED_MEDIA_ID

        override val dateTaken: Long
            get() = UNDEFINED_DATE_TAKEN

        override val fileType: Int
            get() = OTHER

        /**
         * The write order, uri then existingResourceId, must match the read order in
         * createFromParcel below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(uri, flags)
            out.writeString(existingResourceId)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Manual> {
                // Reads uri first and then the nullable existingResourceId, the order
                // writeToParcel used.
                override fun createFromParcel(parcel: Parcel) = Manual(
                    parcel.readParcelable<Uri>(Manual::class.java.classLoader) as Uri,
                    parcel.readString())

                override fun newArray(size: Int): Array<Manual?> = arrayOfNulls(size)
            }
        }
    }

    data class Automatic(
        override val uri: Uri,
        override val mediaId: Long,
        override val dateTaken: Long,
        @FileType override val fileType: Int) : Source() {

        override val existingResourceId: String?
            get() = null

        /**
         * The order is uri, mediaId, dateTaken, fileType. createFromParcel reads in that same
         * order, so adding a field means changing both.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(uri, flags)
            out.writeLong(mediaId)
            out.writeLong(dateTaken)
            out.writeInt(fileType)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Automatic> {
                override fun createFromParcel(parcel: Parcel) = Automatic(
                    parcel.readParcelable<Uri>(Automatic::class.java.classLoader) as Uri,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt())

                override fun newArray(size: Int): Array<Automatic?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * -1 marks a value that is absent, as Manual sources report.
         */
        const val UNDEFINED_MEDIA_ID: Long = -1

        const val UNDEFINED_DATE_TAKEN: Long = -1

        const val VIDEO = 0
        const val PHOTO = 1
        const val OTHER = 2

        @JvmStatic
        fun fromUris(uris: Collection<Uri>?): List<Manual> {
            return ArrayList<Manual>().apply {
                uris?.forEach { add(Manual(it)) }
            }
        }
    }
}
