/*
 * Holds the account UUID, the Android Account and the context endpoint that identify a SmartDrive
 * connection, and makes them Parcelable so they can pass through a Parcel; writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable

data class SmartDriveCredentials(
    val accountUuid: String,
    val account: Account,
    val contextEndpoint: String
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them and throws if any comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable<Account>(Account::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountUuid)
        parcel.writeParcelable(account, flags)
        parcel.writeString(contextEndpoint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmartDriveCredentials> {
        override fun createFromParcel(parcel: Parcel): SmartDriveCredentials {
            return SmartDriveCredentials(parcel)
        }

        override fun newArray(size: Int): Array<SmartDriveCredentials?> {
            return arrayOfNulls(size)
        }
    }
}
