/*
 * Converts between the app's Resource model and the compact TimelineResource row stored in Room,
 * and from that row to a ResourceLight. String resource ids become longs, and mime type strings
 * become MediaTypeLight int codes; reading a row back reverses both mappings.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.toSystemFolder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.MediaTypeLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight

// positive ids are regular resources, the others map to system folders
private fun Long.toResourceId() =
    if (this > 0) "resource/" + this
    else Contract.SystemFolder.fromIntValue(toInt()).resourceId

/**
 * Example: "resource/42" yields 42, and a string with no slash is parsed whole. When the text is
 * not a number, the system folder's int value is used, and the !! throws if toSystemFolder returns
 * null.
 */
private fun String.toLongValue() = try {
    substringAfter("/").toLong()
} catch (e: NumberFormatException) {
    toSystemFolder()!!.intValue.toLong()
}

private fun Int.toMimeTypeString() = MediaTypeLight.fromIntValue(this).mimeType

private fun String.toIntValue() = MediaTypeLight.fromMimeType(this).intValue

/**
 * Throws if eTag is null; fields the row has no column for, such as size or share state, are
 * dropped.
 */
internal fun Resource.toTimelineResource() = TimelineResource(
    resourceId = resourceId.toLongValue(),
    name = name,
    mimeType = mimeType.toIntValue(),
    eTag = eTag!!,
    thumbnailUri = thumbnailUri,
    creationMillis = creationMillis,
    parentResourceId = parentResourceId.toLongValue(),
    description = description
)

/**
 * The resource type is always FILE, and fields the row lacks get fixed values: size -1, no
 * download URI, not shared, modification time 0.
 */
internal fun TimelineResource.toResource() = Resource(
    resourceId = resourceId.toResourceId(),
    name = name,
    normalizedName = ResourceHelper.normalizeFileName(name),
    _mimeType = mimeType.toMimeTypeString(),
    resourceType = ResourceType.FILE,
    eTag = eTag,
    syncedETag = null,
    size = -1,
    isKeepOffline = false,
    thumbnailUri = thumbnailUri,
    downloadUri = null,
    creationMillis = creationMillis,
    headerETag = null,
    parentResourceId = parentResourceId.toResourceId(),
    isShared = false,
    shareExpirationDateMillis = -1L,
    hasSharePin = false,
    description = description,
    modificationMillis = 0
)

/**
 * Uses the same id and mime type mapping as toResource, but builds the lighter ResourceLight.
 */
internal fun TimelineResource.toResourceLight() = ResourceLight.create(
    resourceId = resourceId.toResourceId(),
    name = name,
    mimeType = mimeType.toMimeTypeString(),
    eTag = eTag,
    thumbnailUri = thumbnailUri,
    creationMillis = creationMillis,
    parentResourceId = parentResourceId.toResourceId(),
    description = description
)
