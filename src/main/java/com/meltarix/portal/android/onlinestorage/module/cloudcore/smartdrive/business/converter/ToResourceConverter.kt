/*
 * Builds a domain Resource from a server ResponseInfo, either one at a time or for a whole list.
 * The single convert gathers each field from the response. It turns the resource URI and the first
 * parent's URI into ids through convertResourceUriToResourceId. That method keeps the text after
 * the last slash and prefixes it with resource/ for numbers or resourceAlias/ otherwise. The share
 * expiration and PIN flag come from the first share entry and fall back to -1 and false. The list
 * overload can clear share data on each input before converting it.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

import java.util.regex.Pattern

object ToResourceConverter {

    // Matches integer or decimal numbers, optionally negative
    private val NUMBER_PATTERN: Pattern = Pattern.compile("-?\\d+(\\.\\d+)?")

    /**
     * Resource ids for the item and its parent are built here, so both follow the same resource/
     * or resourceAlias/ rule.
     */
    @JvmStatic
    fun convert(responseInfo: ResponseInfo): Resource {
        val resourceId = convertResourceUriToResourceId(responseInfo.info.resourceUri)
        val name = responseInfo.info.name
        val normalizedFileName = ResourceHelper.normalizeFileName(responseInfo.info.name)
        val mimeType = responseInfo.metaResource?.get("mimetype")
        val type = ResourceType.getEnum(responseInfo.info.resourceType)
        // Containers use the meta ETag, while other resources use the content ETag.
        val eTag = if (responseInfo.info.isContainer()) responseInfo.info.metaETag else responseInfo.info.contentETag
        val size = responseInfo.info.size
        val thumbnailUri = responseInfo.meta?.thumbnailURI
        val downloadUri = responseInfo.meta?.downloadURI
        val creationTime = getCreationTime(responseInfo)
        // Only the first parent is used, and a resource with no parents gets an empty parent id.
        val parent = if (responseInfo.info.parents.size > 0) {
            val parent = responseInfo.info.parents[0]?.info?.resourceUri
            convertResourceUriToResourceId(parent!!)
        } else {
            ""
        }
        val isShared = responseInfo.isShared
        // -1 means no expiration is known: either the resource is not shared, there is no share
        // entry, or the first entry has no expiration.
        val shareExpiration = if (responseInfo.isShared) {
            if (responseInfo.share!!.share.getOrNull(0)?.expirationMillis != null) {
                val expirationMillis = responseInfo.share!!.share.getOrNull(0)?.expirationMillis
                expirationMillis!!
            } else {
                java.lang.Long.valueOf(-1)
            }
        } else {
            java.lang.Long.valueOf(-1)
        }
        val hasPin = if (responseInfo.isShared) {
            // The emptiness check guards the index, as the expiration lookup above does with
            // getOrNull.
            responseInfo.share!!.share.isNotEmpty() && responseInfo.share!!.share[0].hasPin
        } else {
            false
        }
        val description = responseInfo.description?.get("description")
        val modificationMillis = responseInfo.info.modificationMillis
        val creationMillis = responseInfo.info.creationMillis

        // Arguments are positional, so their order must match the Resource constructor; the two
        // nulls and the false fill slots that are not read from the response.
        return Resource(
            resourceId,
            name,
            normalizedFileName,
            mimeType,
            type,
            eTag,
            null,
            size,
            false,
            thumbnailUri,
            downloadUri,
            creationTime,
            null,
            parent,
            isShared,
            shareExpiration!!,
            hasPin,
            description,
            modificationMillis,
            creationMillis
        )
    }

    /**
     * Convert the resourceUri from a resource to the resource id.
     *
     * @param resourceUri string to convert.
     * @return the converted string to a valid resourceId to be used.
     */
    @JvmStatic
    fun convertResourceUriToResourceId(resourceUri: String): String {
        var resourceUri = resourceUri
        resourceUri = getLastPartOfUri(resourceUri)
        // Examples: "a/b/42" gives "42" and then "resource/42", and "-3.5" also counts as numeric;
        // "a/b/photo" gives "resourceAlias/photo"; "a/b/x.jpg" and "a/b/" throw because of the dot
        // or the empty tail.
        return if (isNumeric(resourceUri)) {
            "resource/" + resourceUri
        } else {
            if (resourceUri.contains(".") || resourceUri.isEmpty()) {
                throw IllegalArgumentException("resourceUri in form '.' or '..' or '' is not supported here")
            }
            "resourceAlias/" + resourceUri
        }
    }

    private fun getLastPartOfUri(resourceUri: String): String {
        var resourceUri = resourceUri
        // With no slash, the whole string is kept.
        val slashPost = resourceUri.lastIndexOf("/")
        if (slashPost >= 0) {
            resourceUri = resourceUri.substring(slashPost + 1, resourceUri.length)
        }
        return resourceUri
    }

    private fun isNumeric(text: String): Boolean {
        return NUMBER_PATTERN.matcher(text).matches()
    }

    /**
     * The user metadata GMT time is used when it is present and positive; null, zero or a negative
     * value falls back to the info creation millis.
     */
    private fun getCreationTime(responseInfo: ResponseInfo): Long {
        var creationTime = responseInfo.metaUser?.creationTimeGMT
        if (creationTime == null || creationTime <= 0) {
            creationTime = responseInfo.info.creationMillis
        }
        return creationTime
    }

    /**
     * A null list yields an empty list. Each element must be non-null. With ignoreShareInformation
     * set, the share field is set to null on the caller's own objects before conversion, so they
     * stay changed afterwards.
     */
    @JvmStatic
    fun convert(responseInfoList: List<ResponseInfo?>?, ignoreShareInformation: Boolean = false): List<Resource> {
        if (responseInfoList == null) {
            return emptyList()
        }
        val resourceList = mutableListOf<Resource>()
        for (responseInfo in responseInfoList) {
            if (ignoreShareInformation) {
                responseInfo!!.share = null
            }
            resourceList.add(convert(responseInfo!!))
        }
        return resourceList
    }
}
