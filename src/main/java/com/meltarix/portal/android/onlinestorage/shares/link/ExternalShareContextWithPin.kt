/*
 * Bundles an external share context with its optional PIN so both travel in one Parcel. The parcel
 * holds the context's own format first, followed by the PIN.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.os.Parcel
import android.os.Parcelable

data class ExternalShareContextWithPin(val externalShareContext: ExternalShareContext, val pin: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * The nested context goes first because createFromParcel calls ExternalShareContext.CREATOR
     * before reading the PIN.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        externalShareContext.writeToParcel(out, flags)
        out.writeString(pin)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalShareContextWithPin> {
            override fun createFromParcel(parcel: Parcel): ExternalShareContextWithPin =
                ExternalShareContextWithPin(
                    ExternalShareContext.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<ExternalShareContextWithPin?> =
                arrayOfNulls(size)
        }
    }
}
