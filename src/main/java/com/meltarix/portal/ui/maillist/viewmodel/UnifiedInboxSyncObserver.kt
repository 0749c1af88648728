/*
 * Bridges change notifications of one owned cursor to a Runnable, releasing any earlier cursor
 * before taking a new one.
 */
package com.meltarix.portal.ui.maillist.viewmodel

import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper

/**
 * Watches the folders of the unified inbox (through a cursor over them) and runs [onSyncChanged]
 * on the main thread when any of them changes, e.g. its sync state.
 */
class UnifiedInboxSyncObserver(private val onSyncChanged: Runnable) : ContentObserver(Handler(Looper.getMainLooper())) {

    private var cursor: Cursor? = null

    override fun onChange(selfChange: Boolean) {
        onSyncChanged.run()
    }

    /** The cursor is owned from now on and closed by [unregister]. */
    fun register(cursor: Cursor) {
        // A second register first unregisters and closes the previous cursor.
        unregister()
        this.cursor = cursor
        cursor.registerContentObserver(this)
    }

    fun unregister() {
        cursor?.let {
            // Swallowing the throw lets the close below run either way.
            try {
                it.unregisterContentObserver(this)
            } catch (e: IllegalStateException) {
                // was not registered
            }
            it.close()
        }
        // Reset even without a cursor, so repeated unregister calls do nothing.
        cursor = null
    }
}
