/*
 * Models one stored drive resource as a data class, built either from a database row or from a
 * Parcel and written back to a Parcel for passing between Android components. The cursor path
 * reads columns by name and fills the primary constructor. The Parcel path reads values back in
 * exactly the order writeToParcel writes them, so the two must change together. Derived values
 * (MIME type, container and file flags, system folder) are computed on each access from the stored
 * fields.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.meltarix.portal.android.lib.cursorutil.BetterCursor
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.MimeUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DateFormatUtils
import kotlin.jvm.JvmField
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

data class Resource(
    override val resourceId: String,
    override val name: String,
    val normalizedName: String,
    private val _mimeType: String?,
    override val resourceType: ResourceType,
    override val eTag: String?,
    val syncedETag: String?,
    val size: Long,
    val isKeepOffline: Boolean,
    override val thumbnailUri: String?,
    var downloadUri: String?,
    override val creationMillis: Long,
    val headerETag: String?,
    override val parentResourceId: String,
    val isShared: Boolean,
    val shareExpirationDateMillis: Long,
    @get:JvmName("hasSharePin")
    val hasSharePin: Boolean,
    override val description: String?,
    /**
     * Date of the latest modification of the resource.
     */
    val modificationMillis: Long,
    val serverCreationMillis: Long = 0
) : ResourceBasic() {

    override val mimeType: String
        get() = getNonEmptyMimeType(_mimeType, name, resourceType)

    val isContainer: Boolean
        get() = isContainer(resourceType)

    val isFile: Boolean
        get() = ResourceType.FILE == resourceType

    /**
     * Only alias containers can resolve to a system folder. The first SystemFolder in enum
     * declaration order whose resourceId equals this one and whose alias feature is enabled wins.
     * Anything else yields null.
     */
    val systemFolder: Contract.SystemFolder?
        get() {
            if (ResourceType.ALIASCONTAINER != resourceType) {
                return null
            }

            for (sysFolder in Contract.SystemFolder.values()) {
                if (isOfType(sysFolder)) {
                    return sysFolder
                }
            }
            return null
        }

    @Suppress("ComplexCondition")
    private fun isOfType(sysFolder: Contract.SystemFolder): Boolean {
        if (ResourceType.ALIASCONTAINER == resourceType) {
            return sysFolder.resourceId == resourceId && SmartDriveCommunicator.getAliases().isFeatureEnabled(sysFolder)
        }
        return false
    }

    override fun toString(): String {
        return "Resource(resourceId=$resourceId, date=${DateFormatUtils.formatDateWithoutTimezone(creationMillis)}, name=$name)"
    }

    /**
     * The field order here is a contract with the Parcel constructor and must stay identical to
     * it. The derived mimeType is written instead of the raw field, so a copy read back from the
     * Parcel holds the resolved type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceId)
        dest.writeString(name)
        dest.writeString(normalizedName)
        dest.writeString(mimeType)
        // The enum is stored by ordinal, so reordering ResourceType changes which type an ordinal
        // maps to in parcels written before the change.
        dest.writeInt(resourceType.ordinal)
        dest.writeString(eTag)
        dest.writeString(syncedETag)
        dest.writeLong(size)
        // Booleans travel as a single byte, 1 for true and 0 for false, and the reader treats only
        // 1 as true.
        dest.writeByte(if (isKeepOffline) 1.toByte() else 0.toByte())
        dest.writeString(thumbnailUri)
        dest.writeString(downloadUri)
        dest.writeLong(creationMillis)
        dest.writeString(headerETag)
        dest.writeString(parentResourceId)
        dest.writeByte(if (isShared) 1.toByte() else 0.toByte())
        dest.writeLong(shareExpirationDateMillis)
        dest.writeByte(if (hasSharePin) 1.toByte() else 0.toByte())
        dest.writeString(description)
        dest.writeLong(modificationMillis)
        dest.writeLong(serverCreationMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {
            override fun createFromParcel(source: Parcel): Resource {
                return Resource(source)
            }

            override fun newArray(size: Int): Array<Resource?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        private fun getNonNullString(cursor: BetterCursor, columnName: String): String {
            val string = cursor.getString(columnName)

            return string ?: ""
        }

        @JvmStatic
        @Suppress("ComplexCondition")
        private fun isContainer(resourceType: ResourceType): Boolean {
            return ResourceType.CONTAINER == resourceType || ResourceType.ALIASCONTAINER == resourceType
        }

        private fun getNonEmptyMimeType(mimeType: String?, name: String, resourceType: ResourceType): String {
            return if (StringUtils.isEmpty(mimeType)) {
                if (isContainer(resourceType)) "*/*" else MimeUtils.guessContentTypeFromName(name)
            } else mimeType!!
        }
    }

    /**
     * Wraps the raw cursor so the private constructor can read columns by name.
     */
    constructor(cursor: Cursor) : this(BetterCursor(cursor))

    /**
     * The eTag comes from metaETag for containers and from contentETag otherwise. isShared is true
     * whenever a share id is present. keep_offline and hasPin count as true only when equal to 1.
     * serverCreationMillis is always 0 on this path.
     */
    @Suppress("ComplexCondition", "LongMethod")
    private constructor(cursor: BetterCursor) : this(
        getNonNullString(cursor, "resourceURI"),
        getNonNullString(cursor, "name"),
        getNonNullString(cursor, "name_normalized"),
        cursor.getString("mimetype"),
        ResourceType.fromCursor(cursor),
        cursor.getString(if (isContainer(ResourceType.fromCursor(cursor))) "metaETag" else "contentETag"),
        cursor.getString("synced_etag"),
        cursor.getLong("size"),
        1 == cursor.getInt("keep_offline"),
        cursor.getString("thumbnailURI"),
        cursor.getString("downloadURI"),
        cursor.getLong("creationMillis"),
        cursor.getString("headerETag"),
        getNonNullString(cursor, "parent_id"),
        cursor.getString("resource_share_id") != null,
        cursor.getLong("expirationMillis"),
        1 == cursor.getInt("hasPin"),
        cursor.getString("description"),
        cursor.getLong("modificationMillis"),
        0L
    )

    /**
     * Reads each value in writeToParcel's order. The non-null assertions on resourceId, name,
     * normalizedName and parentResourceId throw if a null was written in those slots. An ordinal
     * outside ResourceType's range throws on the array lookup.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        ResourceType.values()[source.readInt()],
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readByte() == 1.toByte(),
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readString(),
        source.readString()!!,
        source.readByte() == 1.toByte(),
        source.readLong(),
        source.readByte() == 1.toByte(),
        source.readString(),
        source.readLong(),
        source.readLong()
    )
}
