/*
 * Parcelable mailbox value, so it can be passed between Android components.
 */
package com.meltarix.portal.android.mail.draftsync.helper

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A mailbox: the address and the display name (personal), both as parsed.
 */
@Parcelize
data class Address(
    val address: String?,
    val personal: String?
) : Parcelable {
    /**
     * Prints only the address, and a null address gives an empty string.
     */
    override fun toString(): String = address.orEmpty()
}
