/*
 * A sealed Parcelable row type for the external shares list: Section marks a header for one
 * SharesType, and Resource wraps a single ConnectedShare; @Parcelize generates the parcel code for
 * both.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external

import android.os.Parcel
import android.os.Parcelable

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.shares.list.SharesType

import kotlinx.parcelize.Parcelize

sealed class ExternalShareListItem : Parcelable {

    @Parcelize data class Section(val type: SharesType) : ExternalShareListItem()

    @Parcelize data class Resource(val resource: ConnectedShare) : ExternalShareListItem()
}
