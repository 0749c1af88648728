/*
 * A cast sender without cast support: isConnected is always false, castItem only writes a debug
 * log with the resource's name, and resume and pause do nothing, so callers may call them in any
 * order.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.cast

import android.content.Context
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import timber.log.Timber

/**
 * Sends the photo or video shown in the media browser to a cast receiver. The app is built without
 * the cast framework, so no cast session ever connects: [isConnected] stays false and the
 * listener is never told of a connection.
 */
class GoogleCastSender(
    private val context: Context,
    private val listener: GoogleCastSenderListener
) {

    val isConnected: Boolean
        get() = false

    fun castItem(resource: Resource) {
        // Nothing is sent; the log line is the only effect.
        Timber.d("No cast session to show %s", resource.name)
    }

    fun resume() {}

    fun pause() {}

    /**
     * Told when a cast session connects.
     */
    interface GoogleCastSenderListener {
        fun connected()
    }
}
