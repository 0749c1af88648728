/*
 * Holds an account's UUID, Android account and context endpoint, and makes them Parcelable so they
 * can be passed between Android components.
 */
package com.meltarix.portal.cloud

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable

data class SmartDriveCredentials (
    val accountUuid: String,
    val account: Account,
    val contextEndpoint: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string or account in the
     * parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(Account::class.java.classLoader)!!,
            parcel.readString()!!) {
    }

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
