/*
 * Describes a price as its text, a PricingPeriod and a count of trial days, and sends these
 * through a Parcel as two strings and an int.
 */
package com.meltarix.portal.android.inapppurchase.data

import android.os.Parcel
import android.os.Parcelable

data class Pricing(
    val price: String,
    val pricingPeriod: PricingPeriod,
    val trialPeriodDays: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(price)
            writeString(pricingPeriod.name)
            writeInt(trialPeriodDays)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pricing> {
            override fun newArray(size: Int): Array<Pricing?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Pricing {
                return with(source) {
                    // Reads in the same order that writeToParcel writes; a null string fails its
                    // !! check, and an unknown period name makes valueOf throw
                    // IllegalArgumentException.
                    Pricing(readString()!!, PricingPeriod.valueOf(readString()!!), readInt())
                }
            }
        }
    }
}
