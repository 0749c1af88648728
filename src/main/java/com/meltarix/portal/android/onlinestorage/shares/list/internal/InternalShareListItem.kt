/*
 * Defines the two kinds of row in the internal share list, a section header and a share resource,
 * both parcelable; the abstract equals and hashCode force each subclass to supply them.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal

import android.os.Parcelable

import com.meltarix.portal.android.onlinestorage.shares.list.SharesType

import kotlinx.android.parcel.Parcelize

sealed class InternalShareListItem : Parcelable {

    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    @Parcelize
    data class Section(val type: SharesType) : InternalShareListItem()

    @Parcelize
    data class Resource(
        val resource: com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
    ) : InternalShareListItem()
}
