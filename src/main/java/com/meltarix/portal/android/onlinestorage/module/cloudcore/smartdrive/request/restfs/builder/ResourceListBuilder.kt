/*
 * Collects resource urls and builds the bulk body {"resourceURI": [...]} from them, keeping their
 * order and any duplicates. The number of urls is also the number of answer parts expected. The
 * list round-trips through a parcel as a string list.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/**
 * The body of bulk requests on resources: the list of their (relative) resource urls. The answer
 * has one part per resource.
 */
class ResourceListBuilder() : AbstractBodyBuilder() {

    /**
     * The list is mutable and public, so urls added after a build change the next body.
     */
    val resources: MutableList<String> = ArrayList()

    /**
     * Reads the list in the same form that writeToParcel writes it.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readStringList(resources)
    }

    fun addResources(vararg resourceUrls: String) {
        resources.addAll(resourceUrls)
    }

    override fun build(): ContainerNode<*> {
        val body = JsonNodeFactory.instance.objectNode()
        val list = body.putArray("resourceURI")
        resources.forEach { list.add(it) }
        return body
    }

    /**
     * Three urls added mean three answer parts, duplicates included.
     */
    override fun getExpectedResultPartsCount(): Int = resources.size

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(resources)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceListBuilder> = object : Parcelable.Creator<ResourceListBuilder> {
            override fun createFromParcel(source: Parcel): ResourceListBuilder = ResourceListBuilder(source)

            override fun newArray(size: Int): Array<ResourceListBuilder?> = arrayOfNulls(size)
        }
    }
}
