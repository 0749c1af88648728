/*
 * Carries one permission's type, status and version string between activities as a Parcelable.
 * versionInt is derived from the version string so versions can be compared as numbers.
 */
package com.meltarix.portal.ui.smartinbox

import android.os.Parcel
import android.os.Parcelable

data class PermissionData(
    val state: PermissionStatus = PermissionStatus.UNKNOWN,
    val type: PermissionType,
    val version: String = type.localVersion
) : Parcelable {
    val versionInt: Int = PermissionVersionStringConverter.computeVersionNameInt(version)

    /**
     * Fields are read in the order writeToParcel writes them. A null version becomes an empty
     * string, whose versionInt is -1 because the single empty part fails to parse.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as PermissionStatus,
        parcel.readSerializable() as PermissionType,
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeSerializable(state)
            writeSerializable(type)
            writeString(version)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionData> {
        override fun createFromParcel(parcel: Parcel): PermissionData {
            return PermissionData(parcel)
        }

        override fun newArray(size: Int): Array<PermissionData?> {
            return arrayOfNulls(size)
        }
    }
}
