/*
 * Which media a timeline search returns: both kinds, only photos or only videos.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

/**
 * Media filter of a timeline search.
 */
enum class SearchMediaType {
    ALL,
    PHOTOS,
    VIDEOS
}
