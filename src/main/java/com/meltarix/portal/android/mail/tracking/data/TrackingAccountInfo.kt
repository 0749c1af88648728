/*
 * Bundles one account's tracking inputs, including its MobsiProfile, brand and permissions, into
 * one immutable value.
 */
package com.meltarix.portal.android.mail.tracking.data

import com.meltarix.portal.android.mail.tracking.TrackingPermissions

/**
 * accountName is nullable, and tcStringAvailable defaults to false when a caller omits it.
 */
data class TrackingAccountInfo(
    val accountName: String?,
    val uuid: String,
    val usesPushFolderMode: Boolean,
    val mobsiProfile: MobsiProfile,
    val brand: TrackingBrand,
    val testgroupsString: String,
    val tcStringAvailable: Boolean = false,
    val id: Long,
    val trackingPermissions: TrackingPermissions
)
