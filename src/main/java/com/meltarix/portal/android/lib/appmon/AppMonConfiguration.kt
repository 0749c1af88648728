/*
 * Plain holder of the AppMon settings handed to the reporting code; it does no checking of its
 * values.
 */
package com.meltarix.portal.android.lib.appmon

import java.net.URI

/**
 * Where and how AppMon reports: the server, its buckets, the local database that holds events
 * until they are sent, and the properties sent with every event.
 */
class AppMonConfiguration(
    val appMonUrl: URI,
    val eventBucketName: String,
    val errorBucketName: String,
    val measurementBucketName: String,
    val appMonDatabaseName: String,
    private val generalProperties: Map<String, String>
) {

    /**
     * Returns the map it was given, not a copy.
     */
    fun getGeneralProperties(): Map<String, String> = generalProperties
}
