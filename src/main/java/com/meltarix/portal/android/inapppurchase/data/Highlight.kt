/*
 * Pairs a text with a HighlightType and sends both through a Parcel as two strings, with the enum
 * stored by its constant name.
 */
package com.meltarix.portal.android.inapppurchase.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Highlight(
    val text: String,
    val highlightType: HighlightType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(text)
            // The enum goes in as name() and comes back out through valueOf, so renaming a
            // constant makes any parcel that holds the old name throw IllegalArgumentException
            // when read.
            writeString(highlightType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Highlight> {
            override fun newArray(size: Int): Array<Highlight?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Highlight {
                return with(source) {
                    Highlight(readString()!!, HighlightType.valueOf(readString()!!))
                }
            }
        }
    }
}
