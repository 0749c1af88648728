/*
 * Carries entry point details between Android components as a Parcelable, writing seven fields in
 * a fixed order and rebuilding them through CREATOR. The first five fields are non-null strings,
 * with activeProductId defaulting to empty, while campaign and variant may be null.
 */
package com.meltarix.portal.android.inapppurchase.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class EntryPointIntentData @JvmOverloads constructor(
    val displayName: String,
    val entryPointId: String,
    val obfuscatedAccountId: String,
    val brandName: String,
    val activeProductId: String = "",
    val campaign: String? = null,
    val variant: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the fields back in this exact order, so any added or reordered field
     * must change both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(displayName)
            writeString(entryPointId)
            writeString(obfuscatedAccountId)
            writeString(brandName)
            writeString(activeProductId)
            writeString(campaign)
            writeString(variant)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EntryPointIntentData> {
            override fun createFromParcel(source: Parcel): EntryPointIntentData {
                with(source) {
                    // A null from any of the first five reads throws at its !! check, while the
                    // last two reads keep null, so campaign and variant round-trip as null.
                    return EntryPointIntentData(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<EntryPointIntentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
