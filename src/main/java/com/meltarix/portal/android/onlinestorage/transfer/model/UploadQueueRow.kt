package com.meltarix.portal.android.onlinestorage.transfer.model

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * One row of the upload queue table. [id] is the row id, null for a row not stored yet; [mediaId]
 * is -1 for a manual upload and the media store id for an automatic backup.
 */
data class UploadQueueRow(
    val account: AccountId,
    val cacheResourceUri: String?,
    val conflictResolution: Int,
    val failureType: String?,
    val failureCounter: Int,
    val name: String,
    val parentResourceId: String?,
    val resourceId: String?,
    val dataUri: String,
    val size: Long,
    val status: Int,
    val uploadUrl: String?,
    val id: String?,
    val isNewFile: Boolean,
    val mediaId: Long,
    val dateTaken: Long?,
    val filetype: Int,
    val shareOwnerId: String?,
    val shareHash: String?,
    val sharePin: String?
)
