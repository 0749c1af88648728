/*
 * Wraps the uuid string so it can travel in Parcels and be read back from a resource uri. As a
 * data class, two ids are equal when their strings are.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Identifies a cloud account by the uuid of its host account.
 */
data class AccountId(val value: String) : Parcelable {

    /**
     * Reads the id from the "accountId" query parameter of a resource uri.
     */
    constructor(uri: Uri) : this(checkNotNull(uri.getQueryParameter(QUERY_PARAMETER)))

    /**
     * Throws when the Parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    /**
     * Returns the bare value, so the id can be put into strings and queries as it is.
     */
    override fun toString(): String = value

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val QUERY_PARAMETER = "accountId"

        @JvmField
        val EMPTY = AccountId("")

        @JvmStatic
        fun from(value: String): AccountId = AccountId(value)

        @JvmField
        val CREATOR: Parcelable.Creator<AccountId> = object : Parcelable.Creator<AccountId> {
            override fun createFromParcel(parcel: Parcel): AccountId = AccountId(parcel)

            override fun newArray(size: Int): Array<AccountId?> = arrayOfNulls(size)
        }
    }
}
