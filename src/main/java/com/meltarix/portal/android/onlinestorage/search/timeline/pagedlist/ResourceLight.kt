/*
 * Holds a file's metadata in compact form for the paged timeline list. Ids are kept as numbers,
 * the media type as an enum, and text as byte arrays, and getters rebuild the string values that
 * ResourceBasic exposes. create() packs strings into this form, the getters unpack them, and
 * toResource() widens the result to a full Resource with defaults. Instances travel through
 * Parcel, so writeToParcel and CREATOR must handle fields in the same order.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.os.Parcel
import android.os.Parcelable
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.toSystemFolder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import java.nio.charset.Charset

/**
 * As a data class with ByteArray properties, it overrides equals and hashCode below so that arrays
 * compare by content rather than by reference.
 */
data class ResourceLight(

    /**
     * The unique identifier of the resource, stored as a number.
     */
    private val _resourceId: Long,

    /**
     * The name of the resource.
     */
    override val name: String,

    /**
     * The MIME type of this resource.
     */
    private val _mimeType: MediaTypeLight,

    /**
     * The node version of this resource, encoded as ISO-8859-1 bytes.
     */
    private val _eTag: ByteArray,

    /**
     * The URL for the thumbnail of this item, without the https:// prefix.
     */
    private val _thumbnailUri: ByteArray?,

    /**
     * The timestamp when this resource was created, in milliseconds.
     */
    override val creationMillis: Long,

    /**
     * The identifier of this resource parent resource, stored as a number.
     */
    private val _parentResourceId: Long,

    /**
     * The description of the resource.
     */
    override val description: String?

) : ResourceBasic(), Parcelable {

    /**
     * The type of this resource; always a file.
     */
    override val resourceType: ResourceType = ResourceType.FILE

    override val resourceId: String
        get() = longToResourceId(_resourceId)

    override val mimeType: String
        get() = _mimeType.mimeType

    /**
     * Decodes with the same charset create() used to encode, so an eTag made of ISO-8859-1
     * characters comes back unchanged.
     */
    override val eTag: String
        get() = String(_eTag, ISO_88591)

    override val thumbnailUri: String?
        get() = _thumbnailUri?.let(fun(bytes: ByteArray): String { return "$HTTPS${String(bytes, ISO_88591)}" })

    override val parentResourceId: String
        get() = longToResourceId(_parentResourceId)

    /**
     * Positive ids become "resource/<n>", so 42 gives "resource/42". Zero and negative values are
     * read as system folder codes and mapped back to that folder's resourceId through
     * Contract.SystemFolder.
     */
    private fun longToResourceId(resourceIdLong: Long): String {
        return if (resourceIdLong > 0L) "resource/$resourceIdLong" else Contract.SystemFolder.fromIntValue(resourceIdLong.toInt()).resourceId
    }

    /**
     * Byte arrays are compared with contentEquals. The thumbnail counts as equal only when both
     * are null or both hold the same bytes. Every field checked here also feeds hashCode, which
     * keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceLight) return false
        if (_resourceId != other._resourceId) return false
        if (name != other.name) return false
        if (_mimeType != other._mimeType) return false
        if (!_eTag.contentEquals(other._eTag)) return false
        if (resourceType != other.resourceType) return false
        if (_thumbnailUri != null) {
            if (other._thumbnailUri == null) return false
            if (!_thumbnailUri.contentEquals(other._thumbnailUri)) return false
        } else if (other._thumbnailUri != null) return false
        if (creationMillis != other.creationMillis) return false
        if (_parentResourceId != other._parentResourceId) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Uses contentHashCode for arrays so that equal contents give equal hashes; a null thumbnail
     * or description adds 0.
     */
    override fun hashCode(): Int {
        var result = _resourceId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + _mimeType.hashCode()
        result = 31 * result + _eTag.contentHashCode()
        result = 31 * result + resourceType.hashCode()
        result = 31 * result + (_thumbnailUri?.contentHashCode() ?: 0)
        result = 31 * result + creationMillis.hashCode()
        result = 31 * result + _parentResourceId.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. The media type is written by its
     * constant name and restored with valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(_resourceId)
        out.writeString(name)
        out.writeString(_mimeType.name)
        out.writeByteArray(_eTag)
        // writeByteArray accepts null and createByteArray returns null for it, so a missing
        // thumbnail survives the round trip.
        out.writeByteArray(_thumbnailUri)
        out.writeLong(creationMillis)
        out.writeLong(_parentResourceId)
        out.writeString(description)
    }

    companion object {

        private const val HTTPS = "https://"
        private val ISO_88591 = Charset.forName("ISO-8859-1")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ResourceLight> {
            // Name, media type and eTag are required: requireNotNull throws
            // IllegalArgumentException if the parcel holds null for any of them.
            override fun createFromParcel(parcel: Parcel) = ResourceLight(
                _resourceId = parcel.readLong(),
                name = requireNotNull(parcel.readString()),
                _mimeType = MediaTypeLight.valueOf(requireNotNull(parcel.readString())),
                _eTag = requireNotNull(parcel.createByteArray()),
                _thumbnailUri = parcel.createByteArray(),
                creationMillis = parcel.readLong(),
                _parentResourceId = parcel.readLong(),
                description = parcel.readString()
            )

            override fun newArray(size: Int): Array<ResourceLight?> {
                return arrayOfNulls(size)
            }
        }

        fun create(
            resourceId: String,
            name: String,
            mimeType: String,
            eTag: String,
            thumbnailUri: String?,
            creationMillis: Long,
            parentResourceId: String,
            description: String?
        ): ResourceLight {
            return ResourceLight(
                _resourceId = resourceIdToLong(resourceId),
                name = name,
                _mimeType = MediaTypeLight.fromMimeType(mimeType),
                _eTag = eTag.toByteArray(ISO_88591),
                _thumbnailUri = thumbnailUri?.replace(HTTPS, "")?.toByteArray(ISO_88591),
                creationMillis = creationMillis,
                _parentResourceId = resourceIdToLong(parentResourceId),
                description = description
            )
        }

        /**
         * Parses the part after the first "/" as a number, so "resource/42" gives 42; a string
         * without "/" is parsed whole. A non-numeric id is looked up as a system folder and its
         * intValue is used. If toSystemFolder returns null, the !! throws NullPointerException.
         */
        private fun resourceIdToLong(resourceId: String): Long {
            return try {
                resourceId.substringAfter("/").toLong()
            } catch (e: NumberFormatException) {
                resourceId.toSystemFolder()!!.intValue.toLong()
            }
        }

        /**
         * Converts this [ResourceLight] to a [Resource] object.
         * Attributes not held by [ResourceLight] get default values.
         */
        @Suppress("ComplexMethod")
        fun ResourceLight.toResource(): Resource {
            // Fields not kept here get placeholders: size -1, share expiry -1, modification 0, and
            // null for synced eTag, download URI and header eTag.
            return Resource(
                resourceId = resourceId,
                name = name,
                normalizedName = ResourceHelper.normalizeFileName(this.name),
                _mimeType = mimeType,
                resourceType = ResourceType.FILE,
                eTag = eTag,
                syncedETag = null,
                size = -1,
                isKeepOffline = false,
                thumbnailUri = thumbnailUri,
                downloadUri = null,
                creationMillis = creationMillis,
                headerETag = null,
                parentResourceId = parentResourceId,
                isShared = false,
                shareExpirationDateMillis = -1L,
                hasSharePin = false,
                description = description,
                modificationMillis = 0
            )
        }
    }
}
