/*
 * Immutable pair of an owner id and a share hash, with data-class equality so it can act as a map
 * key, made Parcelable so it can be passed between Android components.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.os.Parcel
import android.os.Parcelable

data class ExternalShareContext(val ownerId: String, val shareHash: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel, which reads ownerId first and shareHash second.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ownerId)
        out.writeString(shareHash)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalShareContext> {
            override fun createFromParcel(parcel: Parcel): ExternalShareContext =
                ExternalShareContext(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ExternalShareContext?> =
                arrayOfNulls(size)
        }
    }
}
