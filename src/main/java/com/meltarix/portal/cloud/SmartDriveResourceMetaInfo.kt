/*
 * Pairs a resource's download URL with an optional thumbnail URL.
 */
package com.meltarix.portal.cloud

data class SmartDriveResourceMetaInfo(
        val downloadUrl: String,
        val thumbnailUrl: String?
)
