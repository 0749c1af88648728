/*
 * Keeps lists in two process-wide maps keyed by DataType, so one screen can put a list and the
 * screen it starts can read or remove it without passing it through an intent. Every method is
 * synchronized on the object, so puts and reads from different threads do not interleave.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic

/**
 * A process-wide hand-over of lists too large for an intent: the sender puts them under a data
 * type, the started screen takes them out again.
 */
object DataHelper {

    enum class DataType {
        SELECTABLE_ITEM,
        IMAGE_BROWSER
    }

    private val resources = HashMap<DataType, List<ResourceBasic>>()
    private val uriLists = HashMap<DataType, List<Uri>>()

    @JvmStatic
    @Synchronized
    fun putResources(type: DataType, list: List<ResourceBasic>) {
        // Copies the list, so later changes to the caller's list do not reach the reader; a second
        // put under the same type replaces the first.
        resources[type] = ArrayList(list)
    }

    /**
     * The list put under the type, or null when there is none (for example after the process was
     * restarted).
     */
    @JvmStatic
    @Synchronized
    @JvmName("getResourceList")
    fun getResources(type: DataType): List<ResourceBasic>? = resources[type]

    /**
     * The same list, typed as the caller asks (the Java callers).
     */
    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T : ResourceBasic> getResources(type: DataType): List<T>? = resources[type] as List<T>?

    @JvmStatic
    @Synchronized
    fun removeResources(type: DataType) {
        resources.remove(type)
    }

    /**
     * Takes out the uris put under the type; empty when there are none.
     */
    @JvmStatic
    @Synchronized
    fun removeUriList(type: DataType): List<Uri> = uriLists.remove(type) ?: emptyList()
}
