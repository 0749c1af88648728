/*
 * Holds a page's image and text resource ids as a Parcelable, so they can go into a fragment
 * arguments bundle.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.os.Parcel
import android.os.Parcelable

data class OnboardingPageModel(val largeImage: Int, val text: Int) : Parcelable {

    /**
     * The fields are read in the same order writeToParcel writes them. Reordering either side
     * would swap the image and text ids.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(largeImage)
        parcel.writeInt(text)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingPageModel> {

        override fun createFromParcel(parcel: Parcel): OnboardingPageModel {
            return OnboardingPageModel(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingPageModel?> {
            return arrayOfNulls(size)
        }
    }
}
