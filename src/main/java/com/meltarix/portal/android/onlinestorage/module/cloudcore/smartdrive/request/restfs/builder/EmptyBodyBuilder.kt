/*
 * Stands for a request without a body: hasBody is false, no answer parts are expected, and nothing
 * is written to or read from a parcel.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/**
 * The body of requests that send none.
 */
class EmptyBodyBuilder() : AbstractBodyBuilder() {

    /**
     * writeToParcel writes nothing, so the parcel is not read.
     */
    constructor(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : this()

    /**
     * An empty JSON object, for a caller that builds anyway even though hasBody is false.
     */
    override fun build(): ContainerNode<*> = JsonNodeFactory.instance.objectNode()

    override fun getExpectedResultPartsCount(): Int = 0

    override fun hasBody(): Boolean = false

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyBodyBuilder> = object : Parcelable.Creator<EmptyBodyBuilder> {
            override fun createFromParcel(source: Parcel): EmptyBodyBuilder = EmptyBodyBuilder(source)

            override fun newArray(size: Int): Array<EmptyBodyBuilder?> = arrayOfNulls(size)
        }
    }
}
