/*
 * Base of builders that produce a plain, single-part answer and cannot be parcelled.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import android.os.Parcel

/**
 * A body builder that is made anew by its operation each time and never travels in a parcel.
 */
abstract class NonParcelableBodyBuilder : AbstractBodyBuilder() {

    override fun getExpectedResultPartsCount(): Int = 0

    /**
     * Any attempt to put such a builder into a Bundle or Intent throws at this point.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        throw UnsupportedOperationException("${javaClass.name} is not parcelable")
    }
}
