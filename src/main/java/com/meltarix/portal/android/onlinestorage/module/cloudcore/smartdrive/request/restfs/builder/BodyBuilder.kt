/*
 * Wraps any Serializable request model so it can be turned into a JSON tree for the request body
 * and passed through a Parcel. Parcelling uses Java serialization, so every object the model
 * references must also be Serializable.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ContainerNode
import com.meltarix.portal.android.lib.json.SafeObjectMapper

import java.io.Serializable

/**
 * Body representing class for [Serializable] request bodies.
 */
internal data class BodyBuilder(private val requestBody: Serializable) : AbstractBodyBuilder() {

    companion object CREATOR : Parcelable.Creator<BodyBuilder> {
        override fun createFromParcel(parcel: Parcel): BodyBuilder {
            return BodyBuilder(parcel)
        }

        override fun newArray(size: Int): Array<BodyBuilder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * @return a JSON representation of this body.
     */
    override fun build(): ContainerNode<*> {
        // Jackson turns the model into a tree, and the deep copy is returned as a ContainerNode.
        // The model must therefore serialize to a JSON object or array.
        return SafeObjectMapper().convertValue(requestBody, JsonNode::class.java).deepCopy()
    }

    /**
     * @return always 0.
     */
    override fun getExpectedResultPartsCount(): Int {
        return 0
    }

    /**
     * Mirrors writeToParcel, which writes only the serialized body. A null read throws.
     */
    constructor(parcel: Parcel) : this(parcel.readSerializable()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(requestBody)
    }
}
