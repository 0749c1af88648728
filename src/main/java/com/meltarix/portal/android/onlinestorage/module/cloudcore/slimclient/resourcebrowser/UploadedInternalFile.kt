/*
 * Carries an uploaded file's name and id as a Parcelable, for example into the fragment's
 * arguments. The write order, name then id, must match the read order in the Parcel constructor.
 * CREATOR is the companion Android uses to rebuild instances.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser

import android.os.Parcel
import android.os.Parcelable

data class UploadedInternalFile(val name: String, val id: Long) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadedInternalFile> {
        override fun createFromParcel(parcel: Parcel): UploadedInternalFile {
            return UploadedInternalFile(parcel)
        }

        override fun newArray(size: Int): Array<UploadedInternalFile?> {
            return arrayOfNulls(size)
        }
    }
}
