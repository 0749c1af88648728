/*
 * Abstract resource that subclasses fill in and that travels in Parcels. isMedia checks the mime
 * type prefix case-sensitively, so "image/png" counts but "IMAGE/PNG" does not.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import android.os.Parcelable

/**
 * What every kind of listed resource tells about itself.
 */
abstract class ResourceBasic : Parcelable {
    abstract val resourceId: String
    abstract val name: String
    abstract val mimeType: String
    abstract val resourceType: ResourceType
    abstract val eTag: String?
    abstract val thumbnailUri: String?
    abstract val creationMillis: Long
    abstract val parentResourceId: String
    abstract val description: String?

    /**
     * Pictures and videos, which the media viewer shows.
     */
    open val isMedia: Boolean
        get() = mimeType.startsWith("image/") || mimeType.startsWith("video/")

    companion object {
        // Keeps the collection's iteration order and any duplicates.
        @JvmStatic
        fun getArrayOfResKeys(resources: Collection<ResourceBasic>): Array<String> =
            resources.map { it.resourceId }.toTypedArray()
    }
}
