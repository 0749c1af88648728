package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

/**
 * A file created on the server for an upload: its resource id and the url its content is sent to.
 */
data class UploadResource(
    val finalResourceKey: String?,
    val uploadUri: String?,
    val fileName: String
)
