package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic

/**
 * The full [Resource] of any resource: a [Resource] is returned as it is, a [ResourceLight] is
 * expanded with defaults for the attributes it does not hold.
 */
fun ResourceBasic.toResource(): Resource = when (this) {
    is Resource -> this
    is ResourceLight -> with(ResourceLight) { this@toResource.toResource() }
    else -> throw IllegalArgumentException("unknown resource kind ${javaClass.name}")
}

/**
 * The compact timeline form of a file resource.
 */
fun Resource.toResourceLight(): ResourceLight = ResourceLight.create(
    resourceId = resourceId,
    name = name,
    mimeType = mimeType,
    eTag = eTag ?: "",
    thumbnailUri = thumbnailUri,
    creationMillis = creationMillis,
    parentResourceId = parentResourceId,
    description = description
)
