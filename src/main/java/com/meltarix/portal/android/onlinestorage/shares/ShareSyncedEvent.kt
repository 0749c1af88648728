/*
 * Marker type emitted after a shares sync; next() creates a fresh instance.
 */
package com.meltarix.portal.android.onlinestorage.shares

class ShareSyncedEvent {

    companion object {
        @JvmStatic
        fun next(): ShareSyncedEvent = ShareSyncedEvent()
    }
}
