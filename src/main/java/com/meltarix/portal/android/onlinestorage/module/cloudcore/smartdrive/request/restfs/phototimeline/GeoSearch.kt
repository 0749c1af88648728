package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Restricts a timeline search to the resources located in the geo location [id] of level [type].
 */
@Parcelize
data class GeoSearch(val type: GeoLocationType, val id: String) : Parcelable
