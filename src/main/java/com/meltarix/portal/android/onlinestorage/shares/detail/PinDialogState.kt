/*
 * Describes how the pin dialog should be set up; each subclass passes its pin flag up as hasPin,
 * and HideDialog always reports no pin.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PinDialogState(val hasPin: Boolean) : Parcelable {

    @Parcelize
    data class WritableShare(val hasPincode: Boolean) : PinDialogState(hasPincode)

    @Parcelize
    data class ReadableShare(val hasPincode: Boolean) : PinDialogState(hasPincode)

    @Parcelize
    object HideDialog : PinDialogState(false)
}
